/*
 * A direct ExtendedBNException subtype, outside the ExtendedStateException branch, with
 * constructors that forward message and cause unchanged.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class ExtendedStateNumberingException extends ExtendedBNException {
	public ExtendedStateNumberingException() {
		super ();
	}
	public ExtendedStateNumberingException(String msg) {
		super (msg);
	}
	public ExtendedStateNumberingException(Throwable throwable) {
		super (throwable);
	}
	public ExtendedStateNumberingException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
