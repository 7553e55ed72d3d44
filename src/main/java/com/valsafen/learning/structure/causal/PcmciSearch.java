package com.valsafen.learning.structure.causal;

import com.valsafen.learning.structure.exception.StructureLearningException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A PCMCI (PC memory, conditional independence) causal search for time
 * series.
 *
 * <p>The search reads a depth-augmented table {@code [x_t | x_{t-1}, ..., x_{t-D}]}
 * with {@code D = 2 * maxLag}, deep enough for the deepest column the MCI stage
 * conditions on. It runs in two passes:
 *
 * <ul>
 *   <li><b>PC stage</b> works each effect in turn over the lagged columns
 *       {@code 1..maxLag} of every variable. Conditioning sizes grow
 *       {@code 0, 1, 2, ...}; at each size candidates whose {@code p} value
 *       exceeds {@code pc_alpha} are dropped, and the survivors are ranked by
 *       the weakest strength each has shown so far, strongest first. The
 *       {@code pc_alpha} is either a fixed level
 *       ({@link #withPcSignificanceLevel}), a grid chosen per effect by a
 *       Gaussian AIC, or the default 0.2 when no continuous table is
 *       given.</li>
 *   <li><b>MCI stage</b> tests, for every ordered pair and every lag, whether
 *       the link survives conditioning on the PC parents of the effect (minus
 *       the tested link itself) and the PC parents of the driver, shifted by
 *       the tested lag.</li>
 * </ul>
 */
public final class PcmciSearch {

    /** The default significance level of the PC stage. */
    public static final double DEFAULT_PC_SIGNIFICANCE_LEVEL = 0.2;

    /** The grid the AIC selection of {@code pc_alpha} sweeps. */
    static final double[] AIC_PC_SIGNIFICANCE_LEVELS = {0.1, 0.2, 0.3, 0.4};

    /** The default significance level of the final link identification. */
    public static final double DEFAULT_SIGNIFICANCE_LEVEL = 0.05;

    private final IndependenceTest test;
    private final int variables;
    private final int maxLag;
    private final int depth;
    private final MixedDataset numeric;
    private Double pcSignificanceLevel;
    private double significanceLevel = DEFAULT_SIGNIFICANCE_LEVEL;
    private double falseDiscoveryRate;
    private FalseDiscoveryRate.Procedure falseDiscoveryProcedure
            = FalseDiscoveryRate.Procedure.BENJAMINI_HOCHBERG;

    /**
     * @param test the conditional-independence test; its variable count must be
     *             {@code (2 * maxLag + 1) * variables}
     * @param variables the original number of variables
     * @param maxLag the maximum time lag to identify links over
     * @param numeric the continuous-only table used to score the AIC selection
     *                of the PC threshold, or {@code null} to skip AIC
     */
    public PcmciSearch(IndependenceTest test, int variables, int maxLag, MixedDataset numeric) {
        if (maxLag < 1) {
            throw new IllegalArgumentException("The maximum lag must be at least 1, got " + maxLag);
        }
        // The MCI stage conditions on the driver's parents shifted by the tested
        // lag, which reach 2 * maxLag steps back.
        this.depth = 2 * maxLag;
        // The test must index exactly the depth-augmented table, one block of variables per step
        // from t - depth to t.
        if (test.getVariableCount() != (depth + 1) * variables) {
            throw new IllegalArgumentException("The test covers " + test.getVariableCount()
                    + " columns; a table " + depth + " steps deep over " + variables
                    + " variables has " + ((depth + 1) * variables));
        }
        // PCMCI compares p-values against significance levels; tests reporting a
        // score difference or a posterior instead are rejected.
        if (test instanceof ScoreIndependenceTest || test instanceof BayesianIndependenceTest) {
            throw new StructureLearningException("PCMCI reads p-values, and " + test
                    + " reports a score difference or a posterior in their place;"
                    + " choose a test with p-values.");
        }
        this.test = test;
        this.variables = variables;
        this.maxLag = maxLag;
        this.numeric = numeric;
    }

    /**
     * Fix the significance level of the PC stage. Left unset, it is chosen per
     * effect by AIC over the {@code pc_alpha} grid. Without a continuous-only
     * table to score on, the default 0.2 is used instead.
     *
     * @param level the significance level, or {@code null}
     * @return this search, for chaining
     */
    public PcmciSearch withPcSignificanceLevel(Double level) {
        // The negated comparisons also reject NaN, which plain range checks would let through.
        if (level != null && (!(level > 0) || !(level < 1))) {
            throw new IllegalArgumentException("Significance level must be in (0, 1), got " + level);
        }
        this.pcSignificanceLevel = level;
        return this;
    }

    /**
     * Set the significance level of the MCI stage.
     *
     * @param level the significance level
     * @return this search, for chaining
     */
    public PcmciSearch withSignificanceLevel(double level) {
        if (!(level > 0) || !(level < 1)) {
            throw new IllegalArgumentException("Significance level must be in (0, 1), got " + level);
        }
        this.significanceLevel = level;
        return this;
    }

    /**
     * Control the false discovery rate over the MCI-stage {@code p} values; the
     * resulting threshold is the one {@link Result#isLink(int, int, int)} uses.
     *
     * @param q the false discovery rate, in {@code (0, 1]}, or {@code 0} for
     *          none
     * @return this search, for chaining
     */
    public PcmciSearch withFalseDiscoveryRate(double q) {
        // This also rejects NaN. A rate of 0 disables the FDR cut in search().
        if (!(q >= 0) || !(q <= 1)) {
            throw new IllegalArgumentException("A false discovery rate is in (0, 1], or 0 for none; got " + q);
        }
        this.falseDiscoveryRate = q;
        return this;
    }

    /**
     * Set the multiple-testing procedure the {@linkplain #withFalseDiscoveryRate
     * false discovery rate} uses. A {@code null} keeps Benjamini-Hochberg.
     *
     * @param procedure the multiple-testing procedure, or {@code null}
     * @return this search, for chaining
     */
    public PcmciSearch withFalseDiscoveryProcedure(FalseDiscoveryRate.Procedure procedure) {
        this.falseDiscoveryProcedure = procedure == null
                ? FalseDiscoveryRate.Procedure.BENJAMINI_HOCHBERG : procedure;
        return this;
    }

    /** The table column of variable {@code v} at lag {@code lag}. */
    int column(int v, int lag) {
        // Lag 0 sits in the last block of columns and lag depth in the first. For example, with 3
        // variables and maxLag 2 (depth 4), variable 1 at lag 0 is column 13 and at lag 4 is
        // column 1.
        return (depth - lag) * variables + v;
    }

    /** The p-value, strength and partial correlation of one tested link. */
    private static final class Evidence {
        final double pValue;
        final double strength;
        final double correlation;

        Evidence(double pValue, double strength, double correlation) {
            this.pValue = pValue;
            this.strength = strength;
            this.correlation = correlation;
        }
    }

    /**
     * Partial-correlation strength when the test exposes the coefficient, the
     * monotone surrogate {@code -log p} otherwise (with a NaN correlation).
     */
    private Evidence evidence(int x, int y, int[] given) {
        IndependenceTest.Result result = test.checkIndependence(x, y, given);
        if (!result.isValid() || Double.isNaN(result.getPValue())) {
            return new Evidence(Double.NaN, Double.NaN, Double.NaN);
        }
        double p = result.getPValue();
        if (test instanceof FisherZTest) {
            // The partial correlation is asked for separately. If it is NaN, the code falls back
            // to the -log p surrogate, so strengths from the two sources can mix within one
            // search.
            double r = ((FisherZTest) test).partialCorrelation(x, y, given);
            if (!Double.isNaN(r)) {
                return new Evidence(p, Math.abs(r), r);
            }
        }
        // A p of 0 is clamped to the smallest positive double, so the surrogate stays finite, at
        // about 744.4, instead of infinite.
        return new Evidence(p, -Math.log(Math.max(p, Double.MIN_VALUE)), Double.NaN);
    }

    /**
     * The PC1-style stage for one effect: grow the survivor set by conditioning
     * sizes {@code 0, 1, 2, ...}, dropping candidates whose {@code p} exceeds
     * {@code alphaPc} at the current size and ranking the rest by weakest-link
     * strength, until fewer candidates remain than the next size needs.
     *
     * @return the {@code {variable, lag}} survivors, strongest first
     */
    List<int[]> selectConditions(int target, double alphaPc) {
        List<int[]> candidates = new ArrayList<int[]>();
        for (int lag = 1; lag <= maxLag; lag++) {
            for (int v = 0; v < variables; v++) {
                candidates.add(new int[] {v, lag});
            }
        }
        // Each candidate is ranked by the weakest strength it has shown at any
        // conditioning size so far.
        double[] weakest = new double[variables * (maxLag + 1)];
        // A candidate never tested validly keeps infinity and sorts ahead of every tested one.
        Arrays.fill(weakest, Double.POSITIVE_INFINITY);
        int y = column(target, 0);
        int p = 0;
        // A size-p test needs p other candidates besides the one tested. The stage ends once fewer
        // than p + 1 candidates remain, and with no candidates it returns an empty list.
        while (candidates.size() - 1 >= p) {
            boolean[] remove = new boolean[candidates.size()];
            for (int c = 0; c < candidates.size(); c++) {
                int[] candidate = candidates.get(c);
                int[] given = new int[p];
                int g = 0;
                // The conditioning set is the first p other survivors in the current ranking, so
                // the strongest ones are used. The loop stops once p columns are filled; because
                // the while condition keeps at least p others available, k never runs past the
                // list.
                for (int k = 0; g < p; k++) {
                    if (k != c) {
                        given[g++] = column(candidates.get(k)[0], candidates.get(k)[1]);
                    }
                }
                Evidence found = evidence(column(candidate[0], candidate[1]), y, given);
                // An invalid or NaN test leaves the candidate in place and does not update its
                // strength.
                if (!Double.isNaN(found.pValue)) {
                    int key = candidate[1] * variables + candidate[0];
                    weakest[key] = Math.min(weakest[key], found.strength);
                    // This removal is decided against the ranking of the previous size. Survivors
                    // are re-sorted only after all candidates at this size have been tested.
                    remove[c] = found.pValue > alphaPc;
                }
            }
            List<int[]> kept = new ArrayList<int[]>();
            for (int c = 0; c < candidates.size(); c++) {
                if (!remove[c]) {
                    kept.add(candidates.get(c));
                }
            }
            // The sort is descending by weakest strength, strongest first. Collections.sort is
            // stable, so ties keep their previous order.
            Collections.sort(kept, (a, b) -> Double.compare(
                    weakest[b[1] * variables + b[0]], weakest[a[1] * variables + a[0]]));
            candidates = kept;
            p++;
        }
        return candidates;
    }

    /** The Gaussian AIC of regressing a future on its selected parents. */
    private double aic(int target, List<int[]> parents) {
        double[] y = numeric.getContinuousColumn(column(target, 0));
        double[][] x = new double[parents.size()][];
        for (int p = 0; p < parents.size(); p++) {
            x[p] = numeric.getContinuousColumn(column(parents.get(p)[0], parents.get(p)[1]));
        }
        int n = y.length;
        double[] fit = TimeSeriesDiscovery.leastSquares(y, x);
        // The last element of the fit is taken as a residual variance, and multiplying by the
        // residual degrees of freedom gives the SSE. The degrees of freedom are floored at 1 so
        // the SSE cannot be zero or negative when parents.size() + 1 >= n.
        double sse = fit[fit.length - 1] * Math.max(1, n - parents.size() - 1);
        // The SSE is floored so a perfect fit does not take the log of zero. The penalty is 2 per
        // parent, and the intercept is not counted.
        return n * Math.log(Math.max(sse, 1e-300) / n) + 2.0 * parents.size();
    }

    /** Run PCMCI: the PC stage, the MCI stage, and the optional FDR cut. */
    public Result search() {
        // An explicit level is used for the selection directly, the default 0.2
        // stands in when there is no table to score AIC on, and only the AIC
        // selection sweeps the grid.
        boolean aicSelection = pcSignificanceLevel == null && numeric != null;
        // Without AIC selection, the grid holds one level, so each effect runs once and best stays
        // 0.
        double[] grid = aicSelection
                ? AIC_PC_SIGNIFICANCE_LEVELS
                : new double[] {pcSignificanceLevel != null
                        ? pcSignificanceLevel : DEFAULT_PC_SIGNIFICANCE_LEVEL};
        // Every effect-and-level pair runs as its own job. The index is target * grid.length +
        // level; for example, with a 4-level grid, index 9 is target 2 at level 0.2.
        List<List<int[]>> perLevel = Parallel.map(variables * grid.length, index -> {
            return selectConditions(index / grid.length, grid[index % grid.length]);
        });
        List<List<int[]>> parents = new ArrayList<List<int[]>>();
        double[] chosenLevels = new double[variables];
        for (int j = 0; j < variables; j++) {
            int best = 0;
            if (aicSelection) {
                double bestAic = Double.POSITIVE_INFINITY;
                for (int level = 0; level < grid.length; level++) {
                    double value = aic(j, perLevel.get(j * grid.length + level));
                    // The strict comparison keeps the lowest level on ties, so equal AIC values
                    // resolve toward the smaller pc_alpha.
                    if (value < bestAic) {
                        bestAic = value;
                        best = level;
                    }
                }
            }
            parents.add(Collections.unmodifiableList(perLevel.get(j * grid.length + best)));
            chosenLevels[j] = grid[best];
        }
        // MCI: the test for x_{t-lag} -> x_t conditions on the lag-shifted
        // survivors of x and the survivors of x_t, all of them in lagged columns.
        List<Evidence> mci = Parallel.map(variables * variables * maxLag, index -> {
            int lag = (index % maxLag) + 1;
            int driver = (index / maxLag) % variables;
            int target = (index / maxLag) / variables;
            // The insertion-ordered set drops a column that appears among both parent sets, so no
            // column is conditioned on twice, and the order is kept deterministic.
            Set<Integer> given = new LinkedHashSet<Integer>();
            for (int[] parent : parents.get(target)) {
                // Only the exact {driver, lag} pair is skipped. The same driver at other lags
                // stays in the conditioning set.
                if (parent[0] == driver && parent[1] == lag) {
                    continue;                          // never condition on the link itself
                }
                given.add(column(parent[0], parent[1]));
            }
            for (int[] parent : parents.get(driver)) {
                // The driver's parents are shifted by the tested lag. A parent lag can reach
                // maxLag, so the column lag reaches 2 * maxLag, which is why depth is 2 * maxLag
                // and column() stays within the table.
                given.add(column(parent[0], parent[1] + lag));
            }
            int[] conditioning = new int[given.size()];
            int g = 0;
            for (int value : given) {
                conditioning[g++] = value;
            }
            return evidence(column(driver, lag), column(target, 0), conditioning);
        });
        double[][][] pValues = new double[variables][variables][maxLag + 1];
        double[][][] correlations = new double[variables][variables][maxLag + 1];
        // The FDR family holds only the lagged tests, variables * variables * maxLag p-values, and
        // may include NaN from invalid tests.
        double[] family = new double[mci.size()];
        for (int index = 0; index < mci.size(); index++) {
            int lag = (index % maxLag) + 1;
            int driver = (index / maxLag) % variables;
            int target = (index / maxLag) / variables;
            pValues[driver][target][lag] = mci.get(index).pValue;
            correlations[driver][target][lag] = mci.get(index).correlation;
            family[index] = mci.get(index).pValue;
        }
        // Lag-0 (contemporaneous) links are not tested
        for (int i = 0; i < variables; i++) {
            for (int j = 0; j < variables; j++) {
                pValues[i][j][0] = Double.NaN;
                correlations[i][j][0] = Double.NaN;
            }
        }
        // A positive false discovery rate replaces the MCI significance level entirely. A rate of
        // 0 falls back to the level.
        double threshold = falseDiscoveryRate > 0
                ? FalseDiscoveryRate.threshold(family, falseDiscoveryRate, falseDiscoveryProcedure)
                : significanceLevel;
        return new Result(parents, chosenLevels, pValues, correlations, threshold);
    }

    /** The outcome of a {@link PcmciSearch}. */
    public static final class Result {

        private final List<List<int[]>> parents;
        private final double[] pcSignificanceLevels;
        private final double[][][] pValues;
        private final double[][][] correlations;
        private final double threshold;

        private Result(List<List<int[]>> parents, double[] pcSignificanceLevels, double[][][] pValues, double[][][] correlations, double threshold) {
            this.parents = Collections.unmodifiableList(parents);
            // The arrays are shared with the search, not copied. The parent lists were already
            // wrapped as unmodifiable per effect.
            this.pcSignificanceLevels = pcSignificanceLevels;
            this.pValues = pValues;
            this.correlations = correlations;
            this.threshold = threshold;
        }

        /** The PC stage's selected parents of {@code target}, as {@code {variable, lag}}. */
        public List<int[]> getSelectedConditions(int target) {
            return parents.get(target);
        }

        /** The significance level the PC stage used for {@code target}. */
        public double getPcSignificanceLevel(int target) {
            return pcSignificanceLevels[target];
        }

        /** The MCI p-value of {@code driver -> target} at {@code lag}. */
        public double getPValue(int driver, int target, int lag) {
            return pValues[driver][target][lag];
        }

        /** The partial correlation of {@code driver -> target} at {@code lag}, or NaN. */
        public double getPartialCorrelation(int driver, int target, int lag) {
            return correlations[driver][target][lag];
        }

        /** The threshold the link indicator uses. */
        public double getThreshold() {
            return threshold;
        }

        /** Whether {@code driver -> target} at {@code lag} is a link. */
        public boolean isLink(int driver, int target, int lag) {
            double p = pValues[driver][target][lag];
            return !Double.isNaN(p) && p <= threshold;
        }
    }
}
