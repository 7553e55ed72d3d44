/*
 * Extends ExtendedBNException directly, not ExtendedStateException, so a catch of the latter will
 * not intercept it; constructors only forward message and cause.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class ExtendedStateNotFoundException extends ExtendedBNException {
	public ExtendedStateNotFoundException() {
		super ();
	}
	public ExtendedStateNotFoundException(String msg) {
		super (msg);
	}
	public ExtendedStateNotFoundException(Throwable throwable) {
		super (throwable);
	}
	public ExtendedStateNotFoundException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
