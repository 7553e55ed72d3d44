/*
 * Checked ExtendedBNException subtype with message and cause constructors only; catching it does
 * not catch its sibling state exceptions.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class ExtendedStateException extends ExtendedBNException {
	public ExtendedStateException() {
		super ();
	}
	public ExtendedStateException(String msg) {
		super (msg);
	}
	public ExtendedStateException(Throwable throwable) {
		super (throwable);
	}
	public ExtendedStateException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
