/*
 * Holds an extended node and an extended state in public, mutable fields and prints them joined by
 * a spaced colon.
 */
package uk.co.weltevik.minerva.util.model;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;

public class NodeStatePair {
	public ExtendedState state;
	public ExtendedNode node;
	
	public NodeStatePair(ExtendedNode node, ExtendedState state) {
		this.node = node;
		this.state = state;
	}
	
	public String toString() {
		return node + " : " + state;
	}
}
