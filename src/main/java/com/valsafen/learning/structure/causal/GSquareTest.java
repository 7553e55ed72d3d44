package com.valsafen.learning.structure.causal;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.math3.special.Gamma;

/**
 * The G-square test of independence between labelled columns, summed over
 * the strata of the conditioning columns. It keeps no state between calls,
 * so it may run on several threads at once.
 */
public final class GSquareTest implements IndependenceTest {

    private final DiscreteDataset data;

    /**
     * Creates the test over the columns of a dataset.
     *
     * @param data dataset
     */
    public GSquareTest(DiscreteDataset data) {
        this.data = data;
    }

    @Override
    public int getVariableCount() {
        return data.getColumnCount();
    }

    @Override
    public Result checkIndependence(int x, int y, int[] given) {
        int[] xs = data.getColumn(x);
        int[] ys = data.getColumn(y);
        // Every column has the same row count, so this n holds for all of them.
        int n = xs.length;
        if (n == 0) {
            return new Result(false, Double.NaN);
        }
        // Each row's stratum is renumbered after every conditioning column, so the indexes stay
        // below the row count however many columns condition.
        int[] stratum = new int[n];
        // With no conditioning columns every row stays in stratum 0, giving one table.
        int strata = 1;
        for (int column : given) {
            int[] values = data.getColumn(column);
            Map<Long, Integer> renumbered = new HashMap<>();
            for (int r = 0; r < n; r++) {
                // Old stratum and new state form one key, in long so the product cannot overflow:
                // stratum 3, 4 states, state 2 gives 14.
                long key = (long) stratum[r] * data.getStateCount(column) + values[r];
                // New keys take the next free index in first-seen order, so strata are numbered 0
                // to size - 1 with no gaps.
                stratum[r] = renumbered.computeIfAbsent(key, k -> renumbered.size());
            }
            // Only combinations that occur become strata, so no table below is empty.
            strata = renumbered.size();
        }
        int nx = data.getStateCount(x);
        int ny = data.getStateCount(y);
        double[][][] counts = new double[strata][nx][ny];
        for (int r = 0; r < n; r++) {
            counts[stratum[r]][xs[r]][ys[r]]++;
        }
        double g = 0.0;
        int freedom = 0;
        for (double[][] table : counts) {
            double[] rowSums = new double[nx];
            double[] columnSums = new double[ny];
            double total = 0.0;
            for (int i = 0; i < nx; i++) {
                for (int j = 0; j < ny; j++) {
                    rowSums[i] += table[i][j];
                    columnSums[j] += table[i][j];
                    total += table[i][j];
                }
            }
            for (int i = 0; i < nx; i++) {
                for (int j = 0; j < ny; j++) {
                    if (table[i][j] > 0) {
                        // An empty cell adds 0 in the limit and is skipped to avoid log 0. Four
                        // cells of 5 give 5 * 20 / (10 * 10) = 1 each, so G = 0.
                        g += 2.0 * table[i][j] * Math.log(table[i][j] * total / (rowSums[i] * columnSums[j]));
                    }
                }
            }
            // Only the states seen in a stratum count towards its degrees of freedom.
            freedom += Math.max(0, (nonZero(rowSums) - 1) * (nonZero(columnSums) - 1));
        }
        // With no degrees of freedom left the data cannot show a dependence.
        double p = freedom == 0 ? 1.0 : Gamma.regularizedGammaQ(freedom / 2.0, Math.max(g, 0.0) / 2.0);
        // p is the chi-square upper tail of G; G is floored at 0 because rounding can leave it
        // just below.
        return new Result(true, p);
    }

    /**
     * Counts states with rows in the stratum: sums {3, 0, 2} give 2.
     */
    private static int nonZero(double[] sums) {
        int count = 0;
        for (double sum : sums) {
            if (sum > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String toString() {
        return "G-square";
    }
}
