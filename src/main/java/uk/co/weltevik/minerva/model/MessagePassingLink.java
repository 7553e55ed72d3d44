/*
 * Names a node in a parent network and a node in a child network by their int ids. Model.calculate
 * copies the parent node's marginal for each scenario into the child node's table along such a
 * link, and Model.updateExtendedBNId rewrites the network ids in place through the setters.
 */
package uk.co.weltevik.minerva.model;

/**
 * Passes the marginal of a node in a parent network to a node in a child network.
 */
public class MessagePassingLink {

	private int childExtendedBNId;
	private int parentExtendedBNId;
	private int childExtendedNodeId;
	private int parentExtendedNodeId;

	public MessagePassingLink() {
	}

	/**
	 * The arguments come in the order child network, parent network, child node, parent node,
	 * unlike toString: new MessagePassingLink(2, 1, 5, 3) prints "1:3 -> 2:5".
	 */
	public MessagePassingLink(int childEbnId, int parentEbnId, int childEnodeId, int parentEnodeId) {
		this.childExtendedBNId = childEbnId;
		this.parentExtendedBNId = parentEbnId;
		this.childExtendedNodeId = childEnodeId;
		this.parentExtendedNodeId = parentEnodeId;
	}

	public int getChildExtendedBNId() {
		return childExtendedBNId;
	}

	public void setChildExtendedBNId(int childExtendedBNId) {
		this.childExtendedBNId = childExtendedBNId;
	}

	public int getParentExtendedBNId() {
		return parentExtendedBNId;
	}

	public void setParentExtendedBNId(int parentExtendedBNId) {
		this.parentExtendedBNId = parentExtendedBNId;
	}

	public int getChildExtendedNodeId() {
		return childExtendedNodeId;
	}

	public void setChildExtendedNodeId(int childExtendedNodeId) {
		this.childExtendedNodeId = childExtendedNodeId;
	}

	public int getParentExtendedNodeId() {
		return parentExtendedNodeId;
	}

	public void setParentExtendedNodeId(int parentExtendedNodeId) {
		this.parentExtendedNodeId = parentExtendedNodeId;
	}

	/**
	 * Reads parent network:node, then child network:node, which is how Model's exception messages
	 * show a link.
	 */
	public String toString() {
		return parentExtendedBNId + ":" + parentExtendedNodeId + " -> " + childExtendedBNId + ":" + childExtendedNodeId;
	}
}
