/*
 * A ContinuousEN subclass adding no state; its constructor passes id, connected node id and name
 * straight up.
 */
package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A node over real numbers.
 */
public class ContinuousIntervalEN extends ContinuousEN {

	public ContinuousIntervalEN(int id, String connNodeId, NameDescription name) {
		super(id, connNodeId, name);
	}
}
