package uk.co.weltevik.minerva.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The calculated marginals of one node: a DataSet per scenario, connected to the scenario id,
 * with a DataPoint per state.
 */
public class MarginalDataItemList {

	/**
	 * This is the network's int id, not its file id. Model.updateExtendedBNId moves the list to a
	 * network's new id through setExtendedBNID.
	 */
	private int extendedBNID;
	private int extendedNodeID;
	/**
	 * Model.calculate clears this list and then adds one DataSet per scenario in scenario list
	 * order, so index s holds scenario s.
	 */
	private List marginals = new ArrayList();

	public MarginalDataItemList(int extendedBNID, int extendedNodeID) {
		this.extendedBNID = extendedBNID;
		this.extendedNodeID = extendedNodeID;
	}

	public int getExtendedBNID() {
		return extendedBNID;
	}

	public void setExtendedBNID(int extendedBNID) {
		this.extendedBNID = extendedBNID;
	}

	public int getExtendedNodeID() {
		return extendedNodeID;
	}

	public void setExtendedNodeID(int extendedNodeID) {
		this.extendedNodeID = extendedNodeID;
	}

	/**
	 * @return The live list of DataSet objects, one per scenario.
	 */
	public List getMarginals() {
		return marginals;
	}
}
