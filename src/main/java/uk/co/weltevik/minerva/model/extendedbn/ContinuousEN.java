package uk.co.weltevik.minerva.model.extendedbn;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A node over numbers, whose states are intervals.
 */
public abstract class ContinuousEN extends ExtendedNode {

	/**
	 * A simulation node has its intervals set by the calculation rather than by the user.
	 */
	private boolean simulationNode = false;

	public ContinuousEN(int id, String connNodeId, NameDescription name) {
		super(id, connNodeId, name);
	}

	public boolean isSimulationNode() {
		return simulationNode;
	}

	/**
	 * Defaults to false, so a node's intervals are the user's until this is set to true.
	 */
	public void setSimulationNode(boolean simulationNode) {
		this.simulationNode = simulationNode;
	}
}
