/*
 * Checked ExtendedBNException subtype with only pass-through constructors; its distinct type is
 * what lets a catch clause single it out.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class ExtendedNodeCreationException extends ExtendedBNException {
	public ExtendedNodeCreationException() {
		super ();
	}
	public ExtendedNodeCreationException(String msg) {
		super (msg);
	}
	public ExtendedNodeCreationException(Throwable throwable) {
		super (throwable);
	}
	public ExtendedNodeCreationException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
