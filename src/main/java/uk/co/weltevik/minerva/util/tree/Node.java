package uk.co.weltevik.minerva.util.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import uk.co.weltevik.minerva.util.ICallback;

/**
 * Tree or graph node holding its incoming and outgoing links; a node with no incoming links counts
 * as a root and one with no outgoing links as a leaf.
 */
public class Node<L extends Link, T extends IType> {
	public final T type; //node type is immutable from the type T of the Graph of T nodes

	protected String label = "";
	public final List<L> linksIn = new ArrayList<>(); //TODO abstract for SynchronizedList
	public final List<L> linksOut = new ArrayList<>(); //TODO abstract for SynchronizedList

	public Node(T type) { //TODO clone-constructor
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return True if this Node is the root of the structure.
	 */
	public boolean isRoot() {
		return this.linksIn.isEmpty();
	}

	/**
	 * @return True if this Node is a final leaf of the structure.
	 */
	public boolean isLeaf() {
		return this.linksOut.isEmpty();
	}
        
        /**
         * Sorts the live list in place by target label, so later calls see the new order; a null
         * target throws.
         */
        public List getLinksOutSorted(){
            Collections.sort(linksOut, new Comparator<L> () {
                public int compare(Link o1, Link o2) {
                    return o1.getTo().label.compareTo(o2.getTo().label);
                }
            });
            return linksOut;
        }

        /**
         * Sorts linksIn in place by source label, just as getLinksOutSorted does for outgoing
         * links.
         */
        public List getLinksInSorted(){
            Collections.sort(linksIn, new Comparator<Link> () {
                public int compare(Link o1, Link o2) {
                    return o1.getFrom().label.compareTo(o2.getFrom().label);
                }
            });
            return linksIn;
        }        
	
	
    /**
     * Post-order walk: all children are visited before the callback runs on this node. Returns
     * what the callback returns for this node.
     */
    public <N extends Node> N forEachChildAndSelf(ICallback<N, N> callback) {
        for (L link : this.linksOut) {
            link.to.forEachChildAndSelf(callback);
        }
        return callback.execute((N)this);
    }
    
}
