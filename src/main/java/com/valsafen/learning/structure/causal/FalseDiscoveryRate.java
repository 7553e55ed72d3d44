package com.valsafen.learning.structure.causal;

import java.util.Arrays;

/**
 * Thresholds that control the false discovery rate over a family of
 * p-values.
 */
public final class FalseDiscoveryRate {

    /**
     * The ways the threshold is computed.
     */
    public enum Procedure {

        /**
         * Benjamini-Hochberg, for independent or positively dependent tests.
         */
        BENJAMINI_HOCHBERG,

        /**
         * Benjamini-Yekutieli, for tests under any dependence.
         */
        BENJAMINI_YEKUTIELI
    }

    private FalseDiscoveryRate() {
    }

    /**
     * The largest p-value p(k) of the family with p(k) &lt;= k q / (m c(m)),
     * where m counts the p-values that are not NaN and c(m) is 1 for
     * Benjamini-Hochberg and 1 + 1/2 + ... + 1/m for Benjamini-Yekutieli.
     *
     * @param pValues family of p-values, NaN for a test not made
     * @param q false discovery rate
     * @param procedure procedure
     *
     * @return threshold; negative infinity, which no p-value meets, when none passes
     */
    public static double threshold(double[] pValues, double q, Procedure procedure) {
        // NaN entries are dropped first, so m counts only the tests made.
        double[] sorted = Arrays.stream(pValues).filter(p -> !Double.isNaN(p)).sorted().toArray();
        int m = sorted.length;
        double c = 1.0;
        if (procedure == Procedure.BENJAMINI_YEKUTIELI) {
            c = 0.0;
            for (int i = 1; i <= m; i++) {
                c += 1.0 / i;
            }
        }
        // Scanning down from the largest k makes the first passing p-value the largest. With q =
        // 0.05 and sorted 0.01, 0.03, 0.04 under Benjamini-Hochberg, k = 3 passes at once (0.04 <=
        // 0.05).
        for (int k = m; k >= 1; k--) {
            if (sorted[k - 1] <= k * q / (m * c)) {
                return sorted[k - 1];
            }
        }
        // Also reached when the family is empty or all NaN.
        return Double.NEGATIVE_INFINITY;
    }
}
