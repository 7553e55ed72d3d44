package uk.co.weltevik.minerva.model.extendedbn;

import java.util.ArrayList;
import java.util.List;

import uk.co.weltevik.minerva.util.model.NameDescription;

/**
 * A node of an extended BN; a plain ExtendedNode is a labelled node.
 */
public class ExtendedNode {

	private int id;
	private String connNodeId;
	private NameDescription name;
	private List extendedStates = new ArrayList();
	private List parents = new ArrayList();
	/**
	 * The node probability table: a row per state, a column per parent configuration, the first
	 * parent most significant.
	 */
	private double[][] table;

	public ExtendedNode(int id, String connNodeId, NameDescription name) {
		this.id = id;
		this.connNodeId = connNodeId;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getConnNodeId() {
		return connNodeId;
	}

	public NameDescription getName() {
		return name;
	}

	/**
	 * @return The live list of ExtendedState objects, in state order.
	 */
	public List getExtendedStates() {
		return extendedStates;
	}

	/**
	 * @return The live list of parent ExtendedNodes, in the order the table uses.
	 */
	public List getParents() {
		return parents;
	}

	/**
	 * Returns the array itself; writing into it changes this node's table.
	 */
	public double[][] getTable() {
		return table;
	}

	/**
	 * Example: a three-state node with parents of two and four states needs 3 rows and 8 columns,
	 * a column being the first parent's state times 4 plus the second's.
	 */
	public void setTable(double[][] table) {
		this.table = table;
	}

	public String toString() {
		return String.valueOf(name);
	}
}
