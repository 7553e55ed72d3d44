package com.valsafen.learning.structure.causal;

import edu.cmu.tetrad.graph.Edge;
import edu.cmu.tetrad.graph.Edges;
import edu.cmu.tetrad.graph.Graph;
import edu.cmu.tetrad.graph.Node;

import java.util.List;

/**
 * A learned graph over the columns of a dataset, read by column index.
 */
public final class CausalGraph {

    private final Graph graph;
    private final List<String> names;

    /**
     * names is indexed by column, so it must list the graph's node names in column order.
     */
    CausalGraph(Graph graph, List<String> names) {
        this.graph = graph;
        this.names = names;
    }

    /**
     * Whether the graph holds the directed edge {@code from -> to}.
     *
     * @param from column index of the cause
     * @param to column index of the effect
     *
     * @return true for a directed edge from the one to the other
     */
    public boolean isDirected(int from, int to) {
        Node a = graph.getNode(names.get(from));
        Node b = graph.getNode(names.get(to));
        // A column whose name has no node in the graph yields false, not an exception.
        Edge edge = a == null || b == null ? null : graph.getEdge(a, b);
        // An undirected edge, or one pointing the other way, also yields false.
        return edge != null && Edges.isDirectedEdge(edge) && Edges.getDirectedEdgeHead(edge).equals(b);
    }
}
