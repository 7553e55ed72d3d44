package com.valsafen.learning.structure.causal;

import edu.cmu.tetrad.data.DataSet;
import edu.cmu.tetrad.graph.Graph;
import edu.cmu.tetrad.graph.GraphTransforms;
import edu.cmu.tetrad.search.Boss;
import edu.cmu.tetrad.search.PermutationSearch;
import edu.cmu.tetrad.search.score.DiscreteBicScore;
import edu.cmu.tetrad.search.score.Score;
import edu.cmu.tetrad.search.score.SemBicScore;

/**
 * Learns a causal network over the columns of a dataset with a Tetrad
 * search, scored by BIC: a linear Gaussian score on continuous data and a
 * multinomial one on labelled data.
 */
public final class StructureDiscovery {

    /**
     * The searches offered.
     */
    public enum Algorithm {

        /**
         * Best order score search, a permutation search that assumes no
         * unmeasured causes; the default.
         */
        BOSS
    }

    /**
     * Exactly one of these is non-null, fixed by the constructor; each choice below tests
     * continuous first.
     */
    private final MixedDataset continuous;
    private final DiscreteDataset discrete;
    private Algorithm algorithm = Algorithm.BOSS;
    /**
     * null means no background knowledge.
     */
    private Knowledge knowledge;

    /**
     * Creates the learner over continuous columns.
     *
     * @param data dataset
     */
    public StructureDiscovery(MixedDataset data) {
        this.continuous = data;
        this.discrete = null;
    }

    /**
     * Creates the learner over labelled columns.
     *
     * @param data dataset
     */
    public StructureDiscovery(DiscreteDataset data) {
        this.continuous = null;
        this.discrete = data;
    }

    /**
     * Sets the search.
     *
     * @param algorithm algorithm, null for the default
     *
     * @return this learner
     */
    public StructureDiscovery withAlgorithm(Algorithm algorithm) {
        // null restores BOSS rather than leaving no search.
        this.algorithm = algorithm == null ? Algorithm.BOSS : algorithm;
        return this;
    }

    /**
     * Sets the background knowledge the search must respect.
     *
     * @param knowledge knowledge, nullable
     *
     * @return this learner
     */
    public StructureDiscovery withKnowledge(Knowledge knowledge) {
        this.knowledge = knowledge;
        return this;
    }

    /**
     * A conditional independence test with p-values over the columns:
     * Fisher's z on continuous data, G-square on labelled data.
     *
     * @return test
     */
    public IndependenceTest newIndependenceTest() {
        // Each call builds a new test; Fisher's z computes every pairwise correlation in its
        // constructor.
        return continuous != null ? new FisherZTest(continuous) : new GSquareTest(discrete);
    }

    /**
     * Runs the search.
     *
     * @return the learned network
     */
    public Result learn() {
        DataSet data = continuous != null ? continuous.toDataSet() : discrete.toDataSet();
        Score score;
        if (continuous != null) {
            SemBicScore bic = new SemBicScore(data, true);
            // The constructor leaves the penalty discount at 0; 1 is plain BIC.
            bic.setPenaltyDiscount(1.0);
            score = bic;
        } else {
            score = new DiscreteBicScore(data);
        }
        // Without knowledge an empty one is passed, so the search and the conversion below never
        // get null.
        edu.cmu.tetrad.data.Knowledge tiers = knowledge != null ? knowledge.toTetrad()
                : new edu.cmu.tetrad.data.Knowledge();
        PermutationSearch search = new PermutationSearch(new Boss(score));
        // The same tiers go to the search and to the DAG conversion, so the chosen DAG keeps the
        // tier order too.
        search.setKnowledge(tiers);
        // The search returns an equivalence class; dagFromCpdag picks one member of it.
        Graph cpdag = search.search();
        // The names come from the dataset built in column order, so lookups by index match the
        // dataset's columns.
        return new Result(new CausalGraph(GraphTransforms.dagFromCpdag(cpdag, tiers), data.getVariableNames()));
    }

    /**
     * The network a search learned.
     */
    public static final class Result {

        private final CausalGraph dag;

        private Result(CausalGraph dag) {
            this.dag = dag;
        }

        /**
         * A network of the search's equivalence class that agrees with the
         * knowledge.
         *
         * @return network
         */
        public CausalGraph getDag() {
            return dag;
        }

        /**
         * The graph with unmeasured causes a search that allows for them
         * returns; null for BOSS, which assumes none.
         *
         * @return graph, or null
         */
        public CausalGraph getLatentDowngrade() {
            // Always null: BOSS is the only search offered.
            return null;
        }
    }
}
