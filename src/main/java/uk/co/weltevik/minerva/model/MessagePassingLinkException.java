package uk.co.weltevik.minerva.model;

/**
 * Raised when a message passing link cannot be followed.
 */
public class MessagePassingLinkException extends ModelException {
	/**
	 * Model raises it for a link with a missing node, a mismatched node or a cycle.
	 */
	public MessagePassingLinkException() {
		super();
	}

	public MessagePassingLinkException(String msg) {
		super(msg);
	}

	public MessagePassingLinkException(Throwable throwable) {
		super(throwable);
	}

	public MessagePassingLinkException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
