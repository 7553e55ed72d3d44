package uk.co.weltevik.minerva.model.extendedbn;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A Bayesian network of extended nodes within a model.
 */
public class ExtendedBN {

	private int id;
	/**
	 * The network's id in the model file.
	 */
	private String connBNId;
	private NameDescription name;
	private List extendedNodes = new ArrayList();

	public ExtendedBN(int id, String connBNId, NameDescription name) {
		this.id = id;
		this.connBNId = connBNId;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getConnBNId() {
		return connBNId;
	}

	public NameDescription getName() {
		return name;
	}

	public List getExtendedNodes() {
		return extendedNodes;
	}

	/**
	 * Throws rather than returning null, unlike the String overload below.
	 */
	public ExtendedNode getExtendedNode(int id) throws ExtendedNodeNotFoundException {
		for (int i = 0; i < extendedNodes.size(); i++) {
			ExtendedNode en = (ExtendedNode) extendedNodes.get(i);
			if (en.getId() == id) {
				return en;
			}
		}
		throw new ExtendedNodeNotFoundException("No node with id " + id + " in network " + name);
	}

	/**
	 * @return The node whose connected node id is given, or null if there is none.
	 */
	public ExtendedNode getExtendedNode(String connNodeId) {
		for (int i = 0; i < extendedNodes.size(); i++) {
			ExtendedNode en = (ExtendedNode) extendedNodes.get(i);
			// A node with a null connected node id throws NullPointerException here; a null
			// argument matches nothing.
			if (en.getConnNodeId().equals(connNodeId)) {
				return en;
			}
		}
		return null;
	}

	public String toString() {
		// String.valueOf prints null rather than throwing when the name is null.
		return String.valueOf(name);
	}
}
