package com.valsafen.learning.structure.causal;

/**
 * A test that decides independence by a score difference and reports no
 * p-value.
 */
public interface ScoreIndependenceTest extends IndependenceTest {
}
