package com.valsafen.learning.structure.causal;

import com.valsafen.learning.structure.exception.StructureLearningException;

import edu.cmu.tetrad.data.BoxDataSet;
import edu.cmu.tetrad.data.ContinuousVariable;
import edu.cmu.tetrad.data.DataSet;
import edu.cmu.tetrad.data.DoubleDataBox;
import edu.cmu.tetrad.graph.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A table of measured columns, one number per row, read from text rows.
 */
public final class MixedDataset {

    private final List<String> names;
    private final double[][] columns;

    private MixedDataset(List<String> names, double[][] columns) {
        this.names = Collections.unmodifiableList(names);
        // The arrays are not copied; getContinuousColumn returns them shared.
        this.columns = columns;
    }

    /**
     * Reads the numbers of the chosen columns from text rows.
     *
     * @param columns column names
     * @param rows data rows, one cell per column
     * @param keep names of the columns to read, null for all
     * @param skip number of leading rows to pass over
     *
     * @return dataset
     */
    public static MixedDataset fromRows(List<String> columns, List<List<String>> rows, Collection<String> keep,
            int skip) {
        List<String> names = new ArrayList<>();
        List<Integer> indices = new ArrayList<>();
        for (int c = 0; c < columns.size(); c++) {
            // Kept columns follow the header's order, not keep's; a name in keep that no column
            // has is ignored.
            if (keep == null || keep.contains(columns.get(c))) {
                names.add(columns.get(c));
                indices.add(c);
            }
        }
        // A skip beyond the row count yields no rows instead of a negative size; 10 rows with skip
        // 3 give 7.
        int count = Math.max(0, rows.size() - skip);
        // Column-first: values[column][row].
        double[][] values = new double[names.size()][count];
        for (int r = 0; r < count; r++) {
            List<String> row = rows.get(skip + r);
            for (int v = 0; v < names.size(); v++) {
                String cell = row.get(indices.get(v));
                try {
                    // Spaces around a cell are trimmed first, and "NaN" and "Infinity" parse as
                    // numbers. A null or non-numeric cell raises the exception below; a row too
                    // short for a kept column throws IndexOutOfBoundsException instead.
                    values[v][r] = Double.parseDouble(cell.trim());
                } catch (NullPointerException | NumberFormatException ex) {
                    // Rows are numbered from 1 as they were given, skipped rows included.
                    throw new StructureLearningException("Column '" + names.get(v) + "' holds '" + cell
                            + "' on row " + (skip + r + 1) + ", which is not a number", ex);
                }
            }
        }
        return new MixedDataset(names, values);
    }

    /**
     * Lists the names of the columns read.
     *
     * @return column names
     */
    public List<String> getVariableNames() {
        return names;
    }

    /**
     * The numbers of one column, one per row.
     *
     * @param index column index
     *
     * @return the column, shared and not to be changed
     */
    public double[] getContinuousColumn(int index) {
        return columns[index];
    }

    /**
     * The number of rows.
     */
    int getRowCount() {
        // With no columns the count is 0, whatever rows were given.
        return columns.length == 0 ? 0 : columns[0].length;
    }

    /**
     * The table as a Tetrad dataset of continuous variables.
     */
    DataSet toDataSet() {
        List<Node> variables = new ArrayList<>();
        for (String name : names) {
            variables.add(new ContinuousVariable(name));
        }
        // The column-first store is transposed here to one array per row.
        double[][] data = new double[getRowCount()][names.size()];
        for (int r = 0; r < data.length; r++) {
            for (int v = 0; v < names.size(); v++) {
                data[r][v] = columns[v][r];
            }
        }
        return new BoxDataSet(new DoubleDataBox(data), variables);
    }
}
