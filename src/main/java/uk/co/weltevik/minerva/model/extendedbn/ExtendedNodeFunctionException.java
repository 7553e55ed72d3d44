/*
 * Adds no fields or behaviour to ExtendedBNException; callers distinguish it purely by type, and
 * any catch of the base class also catches it.
 */
package uk.co.weltevik.minerva.model.extendedbn;

public class ExtendedNodeFunctionException extends ExtendedBNException {
	public ExtendedNodeFunctionException() {
		super ();
	}
	public ExtendedNodeFunctionException(String msg) {
		super (msg);
	}
	public ExtendedNodeFunctionException(Throwable throwable) {
		super (throwable);
	}
	public ExtendedNodeFunctionException(String msg, Throwable throwable) {
		super (msg, throwable);
	}

}
