/*
 * Checked exception declared by Writable's write and read methods, with the usual message and
 * cause constructors of Exception.
 */
package uk.co.weltevik.minerva.util.model;

public class MinervaReadWriteException extends Exception {

	public MinervaReadWriteException() {
		super();
	}

	public MinervaReadWriteException(String message) {
		super(message);
	}

	public MinervaReadWriteException(Throwable cause) {
		super(cause);
	}

	public MinervaReadWriteException(String message, Throwable cause) {
		super(message, cause);
	}
}
