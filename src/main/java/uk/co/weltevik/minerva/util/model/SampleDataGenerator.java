/*
 * Produces rows of random sample values, one string per node, for the extended nodes of a BN.
 * generateDataForEBN drops skipped nodes and optionally adds a header row of connected node IDs.
 * It then calls generatePossibleStates, which fills the shared availableStates map and
 * maxNumberOfStates, before generateRow reads that map once per row. Each value comes from a
 * numeric range for continuous nodes or from the state list otherwise.
 */
package uk.co.weltevik.minerva.util.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import uk.co.weltevik.minerva.model.extendedbn.ContinuousEN;
import uk.co.weltevik.minerva.model.extendedbn.ContinuousIntervalEN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBN;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedNode;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedState;
import uk.co.weltevik.minerva.model.extendedbn.IntegerIntervalEN;
import uk.co.weltevik.minerva.model.extendedbn.RankedEN;

public class SampleDataGenerator {

    private Random randomGenerator;
    private Map<ExtendedNode, List> availableStates;
    private int maxNumberOfStates;

    public SampleDataGenerator() {
        this.randomGenerator = new Random();
    }

    /**
     * A fixed seed gives the same sequence of rows for the same network and arguments.
     */
    public SampleDataGenerator(long randomSeed) {
        this.randomGenerator = new Random(randomSeed);
    }

    public List generateDataForEBN(ExtendedBN ebn, int numberOfSamples, boolean includeVariableNames, List<String> skipVariables) {
        List samples = new ArrayList();

        List<ExtendedNode> nodes = new ArrayList(ebn.getExtendedNodes());
        // A null skip list keeps every node; matching is on the connected node ID.
        nodes.removeIf(n -> skipVariables != null && skipVariables.contains(n.getConnNodeId()));

        if (includeVariableNames)
            samples.add(nodes.stream().map(ExtendedNode::getConnNodeId).collect(Collectors.toList()).toArray(new String[nodes.size()]));

        availableStates = generatePossibleStates(nodes);
        // -1 asks for as many rows as the largest state count among the kept nodes, e.g. nodes
        // with 3 and 5 states give 5 rows.
        if (numberOfSamples == -1)
            numberOfSamples = maxNumberOfStates;
        for(int i = 0; i < numberOfSamples; i++)
            samples.add(generateRow(nodes));

        return samples;
    }

    private Map<ExtendedNode, List> generatePossibleStates(List<ExtendedNode> nodes) {
        HashMap<ExtendedNode, List> statesTemp = new HashMap(nodes.size());
        maxNumberOfStates = 0;
        for(ExtendedNode node: nodes) {
            if(node instanceof ContinuousEN && !(node instanceof RankedEN)) {
                // Continuous nodes (other than Ranked ones) are sampled from the range
                // spanned by their first and last states; infinite bounds are clamped.
                List rangeList = new ArrayList(2);
                // Reading the first and last states assumes at least one state; an empty state
                // list throws IndexOutOfBoundsException here.
                double temp = ((ExtendedState)(node.getExtendedStates().get(0))).getRange().getLowerBound();
                if(temp == Double.NEGATIVE_INFINITY)
                    temp = -1000.0;
                rangeList.add(temp);
                temp = ((ExtendedState)(node.getExtendedStates().get(node.getExtendedStates().size() - 1))).getRange().getUpperBound();
                if(temp == Double.POSITIVE_INFINITY)
                    temp = 1000.0;
                rangeList.add(temp);
                statesTemp.put(node, rangeList);
            } else {
                statesTemp.put(node, node.getExtendedStates());
            }

            // Counts states for every node, continuous ones included, even though those are stored
            // as a two-element range.
            if(maxNumberOfStates < node.getExtendedStates().size())
                maxNumberOfStates = node.getExtendedStates().size();

        }
        return statesTemp;
    }

    private String[] generateRow(List<ExtendedNode> nodes) {
        List<String> row = new ArrayList(nodes.size());
        for(ExtendedNode node: nodes) {
                row.add(generateRandomValue(node).toString());
        }
        return row.toArray(new String[nodes.size()]);
    }

    private Object generateRandomValue(ExtendedNode node) {
        if(node instanceof ContinuousIntervalEN && !(node instanceof RankedEN)) {
            // Uniform value within the range, rounded to two decimal places
            double lower = (double)availableStates.get(node).get(0);
            double upper = (double)availableStates.get(node).get(1);
            // Math.round returns a long, cast to double before dividing by 100; e.g. range 0 to 10
            // and draw 0.12345 give 1.2345, then 123 and 1.23.
            return (double)Math.round((randomGenerator.nextDouble() * (upper-lower) + lower) * 100) / 100;
        } else if(node instanceof IntegerIntervalEN) {
            int lower = (int) (double) availableStates.get(node).get(0);
            int upper = (int) (double) availableStates.get(node).get(1);
            // Both bounds are inclusive: -1000 to 1000 gives nextInt(2001), so results run from
            // -1000 to 1000.
            return randomGenerator.nextInt((upper - lower) + 1) + lower;
        } else {
            // Picks a list entry with equal chance and returns its text; a non-Ranked continuous
            // node reaching this branch draws one of its two range bounds.
            int randomValue = randomGenerator.nextInt(availableStates.get(node).size());
            return availableStates.get(node).get(randomValue).toString();
        }
    }
}
