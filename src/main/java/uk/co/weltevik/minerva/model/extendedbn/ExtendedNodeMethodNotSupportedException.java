/*
 * Checked subtype of ExtendedBNException whose four constructors just pass message and cause
 * upward; being checked, any method throwing it must declare it.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class ExtendedNodeMethodNotSupportedException extends ExtendedBNException {
	public ExtendedNodeMethodNotSupportedException() {
		super ();
	}
	public ExtendedNodeMethodNotSupportedException(String msg) {
		super (msg);
	}
	public ExtendedNodeMethodNotSupportedException(Throwable throwable) {
		super (throwable);
	}
	public ExtendedNodeMethodNotSupportedException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
