package com.valsafen.learning.structure.causal;

/**
 * A conditional independence test over the columns of a dataset, read by
 * column index.
 */
public interface IndependenceTest {

    /**
     * The number of columns the test covers.
     *
     * @return column count
     */
    int getVariableCount();

    /**
     * Tests whether two columns are independent given others.
     *
     * @param x first column
     * @param y second column
     * @param given conditioning columns
     *
     * @return the outcome
     */
    Result checkIndependence(int x, int y, int[] given);

    /**
     * The outcome of one test: its p-value, and whether the data allowed the
     * test at all.
     */
    final class Result {

        private final boolean valid;
        private final double pValue;

        /**
         * Creates an outcome.
         *
         * @param valid whether the test could be computed
         * @param pValue p-value, NaN when not valid
         */
        public Result(boolean valid, double pValue) {
            // Both values are stored as given; the tests shown pair false only with NaN.
            this.valid = valid;
            this.pValue = pValue;
        }

        /**
         * Whether the test could be computed.
         *
         * @return validity
         */
        public boolean isValid() {
            // Check this before the p-value: an invalid outcome's NaN fails every comparison, so p
            // < alpha is false.
            return valid;
        }

        /**
         * The p-value of independence.
         *
         * @return p-value
         */
        public double getPValue() {
            // In the tests shown, a valid outcome's p-value lies between 0 and 1.
            return pValue;
        }
    }
}
