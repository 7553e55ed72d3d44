package uk.co.weltevik.minerva.util.model;

/**
 * An exception thrown as FamilyMember objects are linked as children.
 */
public class FamilyMemberException extends Exception {
	public FamilyMemberException() {
		super();
	}

	public FamilyMemberException(String message) {
		super(message);
	}

	public FamilyMemberException(Throwable cause) {
		super(cause);
	}

	public FamilyMemberException(String message, Throwable cause) {
		super(message, cause);
	}
}
