/*
 * A ModelException subtype whose four constructors forward message and cause unchanged, so any
 * catch of ModelException also catches it.
 */
package uk.co.weltevik.minerva.model;

/**
 * Raised when a network cannot be calculated.
 */
public class PropagationException extends ModelException {
	public PropagationException() {
		super();
	}

	public PropagationException(String msg) {
		super(msg);
	}

	public PropagationException(Throwable throwable) {
		super(throwable);
	}

	public PropagationException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
