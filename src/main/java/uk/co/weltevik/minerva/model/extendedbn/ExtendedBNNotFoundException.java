/*
 * Checked ExtendedBNException subtype; IndexIdSynchroniser catches it while probing for an unused
 * BN id and treats it as meaning that id is free.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class ExtendedBNNotFoundException extends ExtendedBNException {
	public ExtendedBNNotFoundException() {
		super ();
	}
	public ExtendedBNNotFoundException(String msg) {
		super (msg);
	}
	public ExtendedBNNotFoundException(Throwable throwable) {
		super (throwable);
	}
	public ExtendedBNNotFoundException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
