/*
 * Checked exception base for model errors, with the four usual Throwable constructor forms so
 * subclasses can pass a message, a cause, both or neither.
 */
package uk.co.weltevik.minerva.model;

/**
 * Checked base for errors in a model.
 */
public class ModelException extends Exception {
	public ModelException() {
		super();
	}

	public ModelException(String msg) {
		super(msg);
	}

	public ModelException(Throwable throwable) {
		super(throwable);
	}

	public ModelException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
