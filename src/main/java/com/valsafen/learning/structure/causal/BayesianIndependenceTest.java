package com.valsafen.learning.structure.causal;

/**
 * A test that decides independence by a posterior probability and reports
 * no p-value.
 */
public interface BayesianIndependenceTest extends IndependenceTest {
}
