package com.valsafen.learning.structure.causal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Background knowledge over the columns of a dataset: columns placed in
 * tiers, where no link may run from a later tier to an earlier one.
 */
public final class Knowledge {

    private final List<String> names;
    private final int[] tiers;

    /**
     * tiers is kept as given; build passes a clone, so later tier calls on the builder leave built
     * knowledge unchanged.
     */
    private Knowledge(List<String> names, int[] tiers) {
        this.names = names;
        this.tiers = tiers;
    }

    /**
     * Starts the knowledge over a number of columns, none of them in a tier.
     *
     * @param size number of columns
     *
     * @return builder
     */
    public static Builder builder(int size) {
        return new Builder(size);
    }

    /**
     * The knowledge as Tetrad knowledge over the named columns.
     */
    edu.cmu.tetrad.data.Knowledge toTetrad() {
        edu.cmu.tetrad.data.Knowledge knowledge = new edu.cmu.tetrad.data.Knowledge(names);
        for (int c = 0; c < tiers.length; c++) {
            // Columns still at -1, or given any negative tier, go into no tier and no tier order
            // binds them.
            if (tiers[c] >= 0) {
                knowledge.addToTier(tiers[c], names.get(c));
            }
        }
        return knowledge;
    }

    /**
     * Collects the names and tiers of the knowledge.
     */
    public static final class Builder {

        private final int[] tiers;
        private List<String> names;

        private Builder(int size) {
            this.tiers = new int[size];
            // -1 marks a column in no tier.
            Arrays.fill(tiers, -1);
        }

        /**
         * Names the columns, in column order.
         *
         * @param names column names
         *
         * @return this builder
         */
        public Builder names(List<String> names) {
            // The count must match the size given to builder, as names are read by column index.
            if (names.size() != tiers.length) {
                throw new IllegalArgumentException("Knowledge over " + tiers.length + " columns needs as many names;"
                        + " got " + names.size());
            }
            // Copied, so later changes to the caller's list do not reach the knowledge.
            this.names = new ArrayList<>(names);
            return this;
        }

        /**
         * Places a column in a tier.
         *
         * @param column column index
         * @param tier tier, 0 first
         *
         * @return this builder
         */
        public Builder tier(int column, int tier) {
            // A column outside 0 to size - 1 throws ArrayIndexOutOfBoundsException; the tier is
            // not checked, and a negative one leaves the column in no tier.
            tiers[column] = tier;
            return this;
        }

        /**
         * Builds the knowledge.
         *
         * @return knowledge
         */
        public Knowledge build() {
            return new Knowledge(names, tiers.clone());
        }
    }
}
