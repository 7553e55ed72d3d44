/*
 * Checked exception whose four constructors hand an optional message and cause straight to
 * Exception, so it adds no state of its own.
 */
package uk.co.weltevik.minerva.util.model;

public class MinervaClassMismatchException extends Exception {

	public MinervaClassMismatchException() {
		super();
	}

	public MinervaClassMismatchException(String message) {
		super(message);
	}

	public MinervaClassMismatchException(Throwable cause) {
		super(cause);
	}

	public MinervaClassMismatchException(String message, Throwable cause) {
		super(message, cause);
	}

}
