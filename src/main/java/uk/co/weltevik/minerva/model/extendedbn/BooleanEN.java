package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A node with a positive and a negative state.
 */
public class BooleanEN extends ExtendedNode {

	/**
	 * Same length and order as NEGATIVE_STATE_NAMES, so index 1 pairs Yes with No.
	 */
	public static final String[] POSITIVE_STATE_NAMES = {"True", "Yes", "Confirm"};
	public static final String[] NEGATIVE_STATE_NAMES = {"False", "No", "Deny"};

	public BooleanEN(int id, String connNodeId, NameDescription name) {
		super(id, connNodeId, name);
	}
}
