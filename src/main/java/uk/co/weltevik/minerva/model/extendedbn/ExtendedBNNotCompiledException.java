/*
 * Checked subtype of ExtendedBNException that adds nothing beyond the four message and cause
 * constructors, so callers can catch it apart from its siblings.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class ExtendedBNNotCompiledException extends ExtendedBNException {
	public ExtendedBNNotCompiledException() {
		super ();
	}
	public ExtendedBNNotCompiledException(String msg) {
		super (msg);
	}
	public ExtendedBNNotCompiledException(Throwable throwable) {
		super (throwable);
	}
	public ExtendedBNNotCompiledException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
