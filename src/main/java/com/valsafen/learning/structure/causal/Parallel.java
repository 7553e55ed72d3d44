package com.valsafen.learning.structure.causal;

import java.util.List;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Runs independent jobs on the machine's cores.
 */
final class Parallel {

    private Parallel() {
    }

    /**
     * Computes {@code task(0) ... task(count - 1)} in parallel; an exception
     * of a task reaches the caller.
     *
     * @param count number of jobs
     * @param task job for an index
     * @param <T> result type
     *
     * @return the results in index order
     */
    static <T> List<T> map(int count, IntFunction<T> task) {
        // The collected list keeps index order whatever order tasks finish in; a count of 0 or
        // less yields an empty list.
        return IntStream.range(0, count).parallel().mapToObj(task).collect(Collectors.toList());
    }
}
