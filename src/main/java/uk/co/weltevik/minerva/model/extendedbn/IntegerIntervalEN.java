/*
 * Adds nothing to ContinuousEN but its type; the constructor hands id, connected node id and name
 * straight up.
 */
package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A node over whole numbers.
 */
public class IntegerIntervalEN extends ContinuousEN {

	public IntegerIntervalEN(int id, String connNodeId, NameDescription name) {
		super(id, connNodeId, name);
	}
}
