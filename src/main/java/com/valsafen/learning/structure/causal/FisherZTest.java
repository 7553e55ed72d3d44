package com.valsafen.learning.structure.causal;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.special.Erf;

/**
 * Fisher's z test of a partial correlation between continuous columns. The
 * correlations are computed once, so the test may run on several threads at
 * once.
 */
public final class FisherZTest implements IndependenceTest {

    /**
     * Filled only by the constructor and only read afterwards, which is what lets tests run
     * concurrently.
     */
    private final double[][] correlations;
    private final int rows;

    /**
     * Creates the test over the columns of a dataset.
     *
     * @param data dataset
     */
    public FisherZTest(MixedDataset data) {
        int k = data.getVariableNames().size();
        this.rows = data.getRowCount();
        double[][] centred = new double[k][];
        double[] norms = new double[k];
        // Each column is centred on its mean and its norm is the root of its summed squared
        // deviations, so the dot product of two centred columns over their two norms is their
        // Pearson correlation.
        for (int v = 0; v < k; v++) {
            double[] column = data.getContinuousColumn(v);
            double mean = 0.0;
            for (double value : column) {
                mean += value / rows;
            }
            centred[v] = new double[rows];
            for (int r = 0; r < rows; r++) {
                centred[v][r] = column[r] - mean;
                norms[v] += centred[v][r] * centred[v][r];
            }
            norms[v] = Math.sqrt(norms[v]);
        }
        this.correlations = new double[k][k];
        for (int a = 0; a < k; a++) {
            // b starts at a, so the diagonal is computed too: 1 for a varying column, NaN for a
            // constant one.
            for (int b = a; b < k; b++) {
                double sum = 0.0;
                for (int r = 0; r < rows; r++) {
                    sum += centred[a][r] * centred[b][r];
                }
                // A constant column has no correlation, NaN, which makes every test on it invalid.
                correlations[a][b] = sum / (norms[a] * norms[b]);
                correlations[b][a] = correlations[a][b];
            }
        }
    }

    @Override
    public int getVariableCount() {
        return correlations.length;
    }

    /**
     * The partial correlation of two columns given others, from the inverse
     * of their correlation submatrix.
     *
     * @param x first column
     * @param y second column
     * @param given conditioning columns
     *
     * @return partial correlation, NaN when the submatrix is singular
     */
    public double partialCorrelation(int x, int y, int[] given) {
        // x and y come first, so entries (0,1), (0,0) and (1,1) of the inverse belong to them.
        int[] all = new int[given.length + 2];
        all[0] = x;
        all[1] = y;
        System.arraycopy(given, 0, all, 2, given.length);
        double[][] sub = new double[all.length][all.length];
        for (int i = 0; i < all.length; i++) {
            for (int j = 0; j < all.length; j++) {
                sub[i][j] = correlations[all[i]][all[j]];
                if (Double.isNaN(sub[i][j])) {
                    return Double.NaN;
                }
            }
        }
        // The matrix wraps sub without copying it; sub belongs to this call alone.
        LUDecomposition lu = new LUDecomposition(new Array2DRowRealMatrix(sub, false));
        if (!lu.getSolver().isNonSingular()) {
            return Double.NaN;
        }
        RealMatrix precision = lu.getSolver().getInverse();
        double r = -precision.getEntry(0, 1) / Math.sqrt(precision.getEntry(0, 0) * precision.getEntry(1, 1));
        // Rounding can push r just past plus or minus 1, where the log below would give NaN; at
        // exactly 1 or -1 the p-value comes out 0.
        return Math.max(-1.0, Math.min(1.0, r));
    }

    @Override
    public Result checkIndependence(int x, int y, int[] given) {
        // Rows less conditioning columns less 3: 10 rows with 2 given leave 5. Below 1 no test is
        // made and the result is invalid.
        int freedom = rows - given.length - 3;
        double r = freedom < 1 ? Double.NaN : partialCorrelation(x, y, given);
        if (Double.isNaN(r)) {
            return new Result(false, Double.NaN);
        }
        // Fisher's z is atanh(r); scaled by sqrt(n - |given| - 3) it is standard normal under
        // independence, and the two-sided p-value is erfc(|z| / sqrt 2).
        double z = 0.5 * Math.log((1 + r) / (1 - r)) * Math.sqrt(freedom);
        // With r = 0.5 and 5 degrees, z = 0.549 * 2.236 = 1.228 and p = erfc(0.868), about 0.22.
        return new Result(true, Erf.erfc(Math.abs(z) / Math.sqrt(2)));
    }

    @Override
    public String toString() {
        return "Fisher Z";
    }
}
