package uk.co.weltevik.minerva.model;

/**
 * Raised when a calculation is stopped before it ends.
 */
public class PropagationTerminatedException extends ModelException {
	/**
	 * Not a PropagationException, so a caller can tell a stopped calculation from a failed one.
	 */
	public PropagationTerminatedException() {
		super();
	}

	public PropagationTerminatedException(String msg) {
		super(msg);
	}

	public PropagationTerminatedException(Throwable throwable) {
		super(throwable);
	}

	public PropagationTerminatedException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
