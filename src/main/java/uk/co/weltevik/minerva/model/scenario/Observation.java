package uk.co.weltevik.minerva.model.scenario;

/**
 * Evidence that a node of a network is in one of its states.
 */
public class Observation {

	private int connExtendedBNId;
	private int connExtendedNodeId;
	/**
	 * The index of the observed state in the node's state list.
	 */
	private int connExtendedStateIndex;

	/**
	 * The state index counts from 0 in the node's state list and must be below its size; nothing
	 * here checks it.
	 */
	public Observation(int connExtendedBNId, int connExtendedNodeId, int connExtendedStateIndex) {
		this.connExtendedBNId = connExtendedBNId;
		this.connExtendedNodeId = connExtendedNodeId;
		this.connExtendedStateIndex = connExtendedStateIndex;
	}

	public int getConnExtendedBNId() {
		return connExtendedBNId;
	}

	public void setConnExtendedBNId(int connExtendedBNId) {
		this.connExtendedBNId = connExtendedBNId;
	}

	public int getConnExtendedNodeId() {
		return connExtendedNodeId;
	}

	public void setConnExtendedNodeId(int connExtendedNodeId) {
		this.connExtendedNodeId = connExtendedNodeId;
	}

	public int getConnExtendedStateIndex() {
		return connExtendedStateIndex;
	}
}
