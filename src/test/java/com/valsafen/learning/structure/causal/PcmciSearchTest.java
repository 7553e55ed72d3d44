/*
 * Exercises the PCMCI lagged-link search both through TimeSeriesDiscovery and directly on a
 * hand-built lagged panel, and checks what its constructor refuses. It also tests the pieces the
 * search relies on: the false-discovery-rate thresholds, the Fisher z partial-correlation test and
 * the G-square test on labels. The continuous and labelled series come from the seeded builders in
 * TimeSeriesDiscoveryTest. The rows helper turns column arrays into the text rows that the dataset
 * factories read, and the FixedTest stubs stand in for tests that the search must reject.
 */
package com.valsafen.learning.structure.causal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valsafen.learning.structure.exception.StructureLearningException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PcmciSearchTest {

    /**
     * The AIC candidate levels; the AIC test passes when each chosen first-stage level equals one
     * of the first four entries.
     */
    private static final double[] GRID = PcmciSearch.AIC_PC_SIGNIFICANCE_LEVELS;

    /** Columns of numbers or labels as text rows. */
    private static List<List<String>> rows(Object[]... columns) {
        // Transposes the columns: row r takes the r-th entry of each column in argument order, so
        // rows({1,2},{a,b}) gives [[1,a],[2,b]]. The row count comes from the first column, so a
        // shorter later column throws ArrayIndexOutOfBoundsException.
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r < columns[0].length; r++) {
            List<String> row = new ArrayList<>();
            for (Object[] column : columns) {
                // String.valueOf on a Double writes 1.0 as "1.0", which the numeric datasets parse
                // back.
                row.add(String.valueOf(column[r]));
            }
            rows.add(row);
        }
        return rows;
    }

    /** A test six columns wide that finds every pair independent. */
    private abstract static class FixedTest implements IndependenceTest {
        @Override
        public int getVariableCount() {
            return 6;
        }

        @Override
        public Result checkIndependence(int x, int y, int[] given) {
            return new Result(true, 0.5);
        }
    }

    private static final class ScoreTest extends FixedTest implements ScoreIndependenceTest {
    }

    private static final class BayesianTest extends FixedTest implements BayesianIndependenceTest {
    }

    @Test
    void pcmciFindsTheLaggedLinksWithTheirPValuesAndSigns() {
        // x drives itself and y at lag 1, and y has no lagged effect on x.
        TimeSeriesDiscovery.Result result = TimeSeriesDiscoveryTest.continuous()
                .withMethod(TimeSeriesDiscovery.Method.PCMCI).learn();
        Set<String> found = TimeSeriesDiscoveryTest.links(result);
        assertTrue(found.contains("x[t-1] -> x") && found.contains("x[t-1] -> y"), found::toString);
        assertFalse(found.contains("y[t-1] -> x"), found::toString);
        for (TimeSeriesDiscovery.LaggedLink link : result.getLinks()) {
            if (link.getParent().equals("x")) {
                // Links whose parent is x must be very significant and carry a positive strength
                // above 0.3.
                assertTrue(link.getPValue() < 1e-6 && link.getStrength() > 0.3, link::toString);
            }
        }
        // The arguments are parent, child and lag, as the calls further down show, so this is
        // y[t-1] -> x, which must stay well above significance.
        assertTrue(result.getPcmciResult().getPValue(1, 0, 1) > 0.01);
    }

    @Test
    void pcmciFindsTheLaggedLinkOfLabelledSeries() {
        TimeSeriesDiscovery.Result result = TimeSeriesDiscoveryTest.labelled()
                .withMethod(TimeSeriesDiscovery.Method.PCMCI).learn();
        Set<String> found = TimeSeriesDiscoveryTest.links(result);
        assertTrue(found.contains("a[t-1] -> b"), found::toString);
        assertFalse(found.contains("b[t-1] -> a"), found::toString);
    }

    @Test
    void theFirstStageTakesTheFinalLevelUnlessSetApart() {
        TimeSeriesDiscovery learner = TimeSeriesDiscoveryTest.continuous()
                .withMethod(TimeSeriesDiscovery.Method.PCMCI).withSignificanceLevel(0.01);
        PcmciSearch.Result tied = learner.learn().getPcmciResult();
        // The final level is 0.01 in both runs, so the only difference is whether the first stage
        // is given its own level of 0.3.
        PcmciSearch.Result apart = learner.withPcSignificanceLevel(0.3).learn().getPcmciResult();
        for (int j = 0; j < 2; j++) {
            assertEquals(0.01, tied.getPcSignificanceLevel(j));
            assertEquals(0.3, apart.getPcSignificanceLevel(j));
        }
    }

    @Test
    void pcmciSearchWithoutALevelChoosesOneByAic() {
        // y loads on x(t-1) with -0.5, so the x -> y link should come out with a negative partial
        // correlation.
        Random random = new Random(5);
        int n = 200;
        double[][] s = new double[2][n];
        for (int t = 1; t < n; t++) {
            s[0][t] = 0.6 * s[0][t - 1] + random.nextGaussian();
            s[1][t] = -0.5 * s[0][t - 1] + 0.3 * s[1][t - 1] + random.nextGaussian();
        }
        // The panel runs x, y at t-2, then at t-1, then at t.
        Double[][] panel = new Double[6][n - 2];
        for (int c = 0; c < 6; c++) {
            for (int t = 2; t < n; t++) {
                // Column c takes series c % 2, shifted by c / 2 steps. For example, c = 2 (x1) in
                // row 0 reads s[0][1], and c = 4 (x) in row 0 reads s[0][2].
                panel[c][t - 2] = s[c % 2][t - 2 + c / 2];
            }
        }
        List<String> names = List.of("x2", "y2", "x1", "y1", "x", "y");
        MixedDataset deep = MixedDataset.fromRows(names, rows((Object[][]) panel), null, 0);
        // Two series at lag 1 with no level given, so the first stage picks each variable's level
        // by AIC.
        PcmciSearch.Result result = new PcmciSearch(new FisherZTest(deep), 2, 1, deep).search();
        for (int j = 0; j < 2; j++) {
            double level = result.getPcSignificanceLevel(j);
            assertTrue(level == GRID[0] || level == GRID[1] || level == GRID[2] || level == GRID[3]);
        }
        // (0, 1, 1) is x[t-1] -> y, whose negative sign matches the -0.5 coefficient, while the
        // reverse direction (1, 0, 1) must be absent.
        assertTrue(result.isLink(0, 1, 1) && result.getPartialCorrelation(0, 1, 1) < 0);
        assertFalse(result.isLink(1, 0, 1));
    }

    @Test
    void pcmciSearchRejectsWhatItCannotRun() {
        MixedDataset two = MixedDataset.fromRows(List.of("a", "b"),
                List.of(List.of("1", "2"), List.of("2", "1"), List.of("3", "5")), null, 0);
        // Argument errors such as a lag of 0 or a test over only two columns surface as
        // IllegalArgumentException. Score and Bayesian tests are refused with
        // StructureLearningException even though they are six columns wide.
        assertThrows(IllegalArgumentException.class, () -> new PcmciSearch(new ScoreTest(), 2, 0, null));
        assertThrows(IllegalArgumentException.class, () -> new PcmciSearch(new FisherZTest(two), 2, 1, null));
        assertThrows(StructureLearningException.class, () -> new PcmciSearch(new ScoreTest(), 2, 1, null));
        assertThrows(StructureLearningException.class, () -> new PcmciSearch(new BayesianTest(), 2, 1, null));
    }

    @Test
    void falseDiscoveryThresholdsOfBothProcedures() {
        double[] family = {0.07, 0.3, 0.001, Double.NaN, 0.05, 0.045};
        // m = 5 without the NaN, q = 0.1: BH bounds 0.02 k fail at k = 2 but pass at k = 3 and 4.
        assertEquals(0.07, FalseDiscoveryRate.threshold(family, 0.1,
                FalseDiscoveryRate.Procedure.BENJAMINI_HOCHBERG));
        // BY divides by c(5) = 137/60, bounds 0.00876 k: only k = 1 passes.
        assertEquals(0.001, FalseDiscoveryRate.threshold(family, 0.1,
                FalseDiscoveryRate.Procedure.BENJAMINI_YEKUTIELI));
        // No p-value here clears the smallest bound, so the threshold returned is either negative
        // or NaN; both make the assertion 0.0 <= none false.
        double none = FalseDiscoveryRate.threshold(new double[] {0.5, 0.9, Double.NaN}, 0.1,
                FalseDiscoveryRate.Procedure.BENJAMINI_HOCHBERG);
        assertFalse(0.0 <= none);
    }

    @Test
    void fisherZPartialCorrelationAndValidity() {
        Double[] x = {1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0};
        Double[] y = {2.0, 1.0, 4.0, 3.0, 7.0, 5.0, 6.0};
        Double[] z = {1.0, 3.0, 2.0, 5.0, 4.0, 7.0, 5.0};
        List<List<String>> rows = rows(x, y, z, x);
        FisherZTest test = new FisherZTest(MixedDataset.fromRows(List.of("x", "y", "z", "w"), rows, null, 0));
        // With an empty conditioning set the partial correlation is the plain pairwise one.
        double rxy = test.partialCorrelation(0, 1, new int[0]);
        double rxz = test.partialCorrelation(0, 2, new int[0]);
        double ryz = test.partialCorrelation(1, 2, new int[0]);
        // x and y are ranks without ties: r = 1 - 6 * 10 / (7 * 48).
        assertEquals(1 - 60.0 / 336, rxy, 1e-12);
        assertEquals((rxy - rxz * ryz) / Math.sqrt((1 - rxz * rxz) * (1 - ryz * ryz)),
                test.partialCorrelation(0, 1, new int[] {2}), 1e-12);
        // z = atanh(23/28) * sqrt(7 - 3) = 2.3224, two-sided p = 0.020212.
        assertEquals(0.020212, test.checkIndependence(0, 1, new int[0]).getPValue(), 1e-6);
        // w duplicates x, so conditioning on it leaves a singular matrix.
        assertFalse(test.checkIndependence(0, 1, new int[] {3}).isValid());
        // Four rows leave no degree of freedom for one conditioning column.
        FisherZTest four = new FisherZTest(MixedDataset.fromRows(List.of("x", "y", "z", "w"), rows, null, 3));
        // Four rows with no conditioning column leave 4 - 3 = 1 degree of freedom, but one
        // conditioning column leaves 4 - 1 - 3 = 0.
        assertTrue(four.checkIndependence(0, 1, new int[0]).isValid());
        assertFalse(four.checkIndependence(0, 1, new int[] {2}).isValid());
    }

    @Test
    void gSquareTellsDependentFromIndependentLabels() {
        String[] c = new String[400];
        String[] a = new String[400];
        String[] b = new String[400];
        String[] free = new String[400];
        Random random = new Random(9);
        // c is a fair u/v coin. a and b each copy c with probability 0.9 and otherwise write w, so
        // they depend on each other only through c. free runs p, p, q, q and is unrelated to the
        // other three.
        for (int r = 0; r < 400; r++) {
            c[r] = random.nextBoolean() ? "u" : "v";
            a[r] = random.nextDouble() < 0.9 ? c[r] : "w";
            b[r] = random.nextDouble() < 0.9 ? c[r] : "w";
            free[r] = r % 4 < 2 ? "p" : "q";
        }
        GSquareTest test = new GSquareTest(DiscreteDataset.fromRows(List.of("a", "b", "c", "f"),
                rows(a, b, c, free)));
        assertTrue(test.checkIndependence(0, 1, new int[0]).getPValue() < 1e-6);
        // Given c, a and b are independent, so conditioning on column 2 should remove the
        // dependence.
        assertTrue(test.checkIndependence(0, 1, new int[] {2}).getPValue() > 0.01);
        assertTrue(test.checkIndependence(0, 3, new int[0]).getPValue() > 0.01);
    }
}
