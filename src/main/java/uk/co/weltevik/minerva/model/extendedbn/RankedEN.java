package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A node over ordered states, mapped onto intervals of the unit range.
 */
public class RankedEN extends ContinuousIntervalEN {

	/**
	 * Extends ContinuousIntervalEN, so it also counts as a continuous node.
	 */
	public RankedEN(int id, String connNodeId, NameDescription name) {
		super(id, connNodeId, name);
	}
}
