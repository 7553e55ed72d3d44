/*
 * Checked ExtendedBNException subtype; IndexIdSynchroniser relies on getExtendedNode throwing it
 * to recognise a node id that is still free.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class ExtendedNodeNotFoundException extends ExtendedBNException {
	public ExtendedNodeNotFoundException() {
		super ();
	}
	public ExtendedNodeNotFoundException(String msg) {
		super (msg);
	}
	public ExtendedNodeNotFoundException(Throwable throwable) {
		super (throwable);
	}
	public ExtendedNodeNotFoundException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
