package com.valsafen.learning.structure.causal;

import edu.cmu.tetrad.data.BoxDataSet;
import edu.cmu.tetrad.data.DataSet;
import edu.cmu.tetrad.data.DiscreteVariable;
import edu.cmu.tetrad.data.VerticalIntDataBox;
import edu.cmu.tetrad.graph.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * A table of labelled columns, each label stored as the index of its state
 * among the column's states in sorted order.
 */
public final class DiscreteDataset {

    private final List<String> names;
    private final List<List<String>> states;
    private final int[][] codes;

    private DiscreteDataset(List<String> names, List<List<String>> states, int[][] codes) {
        // states and codes are kept as given, and getColumn hands out the stored array itself.
        this.names = Collections.unmodifiableList(names);
        this.states = states;
        this.codes = codes;
    }

    /**
     * Reads every column of text rows as labels.
     *
     * @param columns column names
     * @param rows data rows, one label per column
     *
     * @return dataset
     */
    public static DiscreteDataset fromRows(List<String> columns, List<List<String>> rows) {
        List<List<String>> states = new ArrayList<>();
        // Column-first: codes[column][row].
        int[][] codes = new int[columns.size()][rows.size()];
        for (int c = 0; c < columns.size(); c++) {
            // TreeSet orders labels as strings, so "10" sorts before "2" and "9" and gets code 0;
            // a null cell throws NullPointerException here.
            TreeSet<String> distinct = new TreeSet<>();
            for (List<String> row : rows) {
                distinct.add(row.get(c));
            }
            List<String> sorted = new ArrayList<>(distinct);
            states.add(sorted);
            for (int r = 0; r < rows.size(); r++) {
                // sorted holds every label of the column, so the search always finds it and each
                // code lies in 0 to state count - 1.
                codes[c][r] = Collections.binarySearch(sorted, rows.get(r).get(c));
            }
        }
        return new DiscreteDataset(new ArrayList<>(columns), states, codes);
    }

    /**
     * The state indexes of one column, one per row.
     */
    int[] getColumn(int index) {
        return codes[index];
    }

    /**
     * The number of states of one column.
     */
    int getStateCount(int index) {
        return states.get(index).size();
    }

    /**
     * The number of columns.
     */
    int getColumnCount() {
        return names.size();
    }

    /**
     * The table as a Tetrad dataset of discrete variables.
     */
    DataSet toDataSet() {
        List<Node> variables = new ArrayList<>();
        for (int c = 0; c < names.size(); c++) {
            // This is the same sorted list the codes index into, so code i names
            // states.get(c).get(i).
            variables.add(new DiscreteVariable(names.get(c), states.get(c)));
        }
        return new BoxDataSet(new VerticalIntDataBox(codes), variables);
    }
}
