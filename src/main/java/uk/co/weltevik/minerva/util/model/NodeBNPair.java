/*
 * Holds an extended node with an extended BN; the text form, the node then its connected node ID
 * in brackets, also decides equality.
 */
package uk.co.weltevik.minerva.util.model;

import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;

public class NodeBNPair {
    private ExtendedNode enode;
    private ExtendedBN ebn;

    public NodeBNPair( ExtendedBN ebn, ExtendedNode enode) {
        this.enode = enode;
        this.ebn = ebn;
    }

    public ExtendedNode getNode() {
        return this.enode;
    }

    public ExtendedBN getBN() {
        return this.ebn;
    }

    /**
     * Both equals and hashCode use this string, so pairs whose nodes print alike with one
     * connected node ID act as one map key.
     */
    public String toString() {
        return this.enode.toString() + " [" + this.enode.getConnNodeId() + "]";
    }

    public boolean equals(Object other) {
        // Two pairs are equal when their text is equal, so the BN is ignored; hashCode matches.
        return other != null && other.toString().equals(toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
