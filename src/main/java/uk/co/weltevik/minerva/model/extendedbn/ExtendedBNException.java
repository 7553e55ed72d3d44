/*
 * Checked exception that the more specific extended BN exceptions extend, so one catch clause can
 * handle them together.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class ExtendedBNException extends Exception {
	public ExtendedBNException() {
		super ();
	}
	public ExtendedBNException(String msg) {
		super (msg);
	}
	public ExtendedBNException(Throwable throwable) {
		super (throwable);
	}
	public ExtendedBNException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
