/*
 * Builds two seeded pairs of series, one continuous and one labelled, which PcmciSearchTest
 * reuses, and checks that the default search finds their lagged links. It then converts learned
 * results to a dynamic model in JSON and checks the regression coefficients and the counted
 * probability tables. Finally it loads rows through fromRows, checking the sort by time, the
 * inference of labels, and the rejection of input that cannot be read or is too short. links
 * renders each link as text such as "x[t-1] -> y", and network and node walk the JSON that
 * toDynamicModel returns.
 */
package com.valsafen.learning.structure.causal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valsafen.learning.structure.exception.StructureLearningException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class TimeSeriesDiscoveryTest {

    /** x(t) = 0.8 x(t-1) + e, y(t) = 0.7 x(t-1) + e, 300 steps. */
    static TimeSeriesDiscovery continuous() {
        // The fixed seed makes the generated series, and so every asserted link and coefficient,
        // the same on every run. Both series start at 0 at t = 0.
        Random random = new Random(7);
        double[][] series = new double[2][300];
        for (int t = 1; t < 300; t++) {
            series[0][t] = 0.8 * series[0][t - 1] + random.nextGaussian();
            series[1][t] = 0.7 * series[0][t - 1] + random.nextGaussian();
        }
        return new TimeSeriesDiscovery(List.of("x", "y"), series, null, null);
    }

    /** a at random, b copying a's previous label 85% of the time, 300 steps. */
    static TimeSeriesDiscovery labelled() {
        Random random = new Random(11);
        String[][] labels = new String[2][300];
        for (int t = 0; t < 300; t++) {
            labels[0][t] = random.nextBoolean() ? "hi" : "lo";
            // At t = 0 there is no earlier a, so b copies the fixed "lo". Later steps copy a's
            // previous label with probability 0.85 and otherwise take the other label.
            boolean copy = t == 0 || random.nextDouble() < 0.85;
            String previous = t == 0 ? "lo" : labels[0][t - 1];
            labels[1][t] = copy ? previous : (previous.equals("hi") ? "lo" : "hi");
        }
        return TimeSeriesDiscovery.categorical(List.of("a", "b"), labels, null, null);
    }

    static Set<String> links(TimeSeriesDiscovery.Result result) {
        // The links are collected into a set of their strings, so the assertions check membership
        // regardless of order.
        return result.getLinks().stream().map(Object::toString).collect(Collectors.toSet());
    }

    private static JSONObject network(JSONObject model) {
        // Every lookup goes to the first network in the model.
        return model.getJSONObject("model").getJSONArray("networks").getJSONObject(0);
    }

    private static JSONObject node(JSONObject model, String name) {
        JSONArray nodes = network(model).getJSONArray("nodes");
        for (int i = 0; i < nodes.length(); i++) {
            if (nodes.getJSONObject(i).getString("name").equals(name)) {
                return nodes.getJSONObject(i);
            }
        }
        // A missing node fails the test and names the node in the error.
        throw new AssertionError(name);
    }

    @Test
    void svarFindsTheLaggedLinksOfContinuousSeries() {
        // No method is chosen, so the learner's default search runs.
        Set<String> found = links(continuous().learn());
        assertTrue(found.contains("x[t-1] -> x"), found::toString);
        assertTrue(found.contains("x[t-1] -> y"), found::toString);
        assertFalse(found.contains("y[t-1] -> x"), found::toString);
    }

    @Test
    void svarFindsTheLaggedLinkOfLabelledSeries() {
        Set<String> found = links(labelled().learn());
        assertTrue(found.contains("a[t-1] -> b"), found::toString);
        assertFalse(found.contains("b[t-1] -> a"), found::toString);
    }

    @Test
    void dynamicModelFitsRegressionsAndCountedTables() {
        JSONObject model = continuous().learn().toDynamicModel("n1", "Series");
        JSONObject y = node(model, "y").getJSONObject("configuration").getJSONObject("table");
        String expression = y.getJSONArray("expressions").getString(0);
        // The regression's slope on the previous x lies near the generating 0.7.
        String slope = expression.replaceAll(".* \\+ ([0-9.]+)\\*Previous\\(x\\).*", "$1");
        assertEquals(0.7, Double.parseDouble(slope), 0.1, expression);
        assertTrue(y.getJSONArray("initialExpressions").getString(0).startsWith("Normal("));

        model = labelled().learn().toDynamicModel("n2", "Labels");
        JSONObject b = node(model, "b").getJSONObject("configuration");
        // b's states are listed as hi, then lo, and the probability table's rows and columns are
        // indexed in that order.
        assertEquals(List.of("hi", "lo"), b.getJSONArray("states").toList());
        JSONArray table = b.getJSONObject("table").getJSONArray("probabilities");
        assertEquals(2, table.getJSONArray(0).length());
        for (int c = 0; c < 2; c++) {
            // Column c holds b's distribution given a parent state, so the two rows must sum to 1.
            assertEquals(1.0, table.getJSONArray(0).getDouble(c) + table.getJSONArray(1).getDouble(c), 1e-12);
            // b mostly copies a, so the diagonal dominates.
            assertTrue(table.getJSONArray(c).getDouble(c) > 0.7);
        }
        JSONArray initial = b.getJSONObject("table").getJSONArray("initialProbabilities");
        // The initial distribution is one column over b's two states and must also sum to 1.
        assertEquals(1.0, initial.getJSONArray(0).getDouble(0) + initial.getJSONArray(1).getDouble(0), 1e-12);
        JSONObject link = network(model).getJSONArray("links").getJSONObject(0);
        // The only link is a to b at lag 1, matching how the labels were generated.
        assertEquals("a b 1", link.getString("parent") + " " + link.getString("child") + " " + link.getInt("lag"));
    }

    @Test
    void fromRowsOrdersByTimeAndReadsTextAsLabels() {
        List<List<String>> rows = new ArrayList<>();
        for (int t = 1; t <= 12; t++) {
            // Each row holds the time, t² mod 7 and a label that is "on" when t is divisible by 3;
            // for t = 4 the row is "4", "2", "off".
            rows.add(List.of(String.valueOf(t), String.valueOf(t * t % 7), t % 3 == 0 ? "on" : "off"));
        }
        // The shuffle means the table's order has to come from the "day" column and not from input
        // order.
        Collections.shuffle(rows, new Random(3));
        JSONObject model = TimeSeriesDiscovery.fromRows(List.of("day", "n", "s"), rows, "day").learn()
                .toDynamicModel("n", "N");
        JSONArray table = model.getJSONObject("model").getJSONArray("dataTables").getJSONObject(0)
                .getJSONArray("rows");
        for (int t = 1; t <= 12; t++) {
            // Numeric order, so 10 follows 9, and each row keeps its cells.
            assertEquals(List.of(String.valueOf(t), String.valueOf(t * t % 7), t % 3 == 0 ? "on" : "off"),
                    table.getJSONArray(t - 1).toList());
        }
        // One column of words makes the numbers labels too.
        assertEquals("Labelled", node(model, "n").getJSONObject("configuration").getString("type"));
    }

    @Test
    void fromRowsAndLearnRejectWhatTheyCannotRead() {
        List<String> columns = List.of("t", "v");
        List<List<String>> blank = List.of(List.of("1", "2"), List.of("2", " "));
        // The blank cell in v is rejected, and naming a time column "time" that is not among the
        // columns is also rejected.
        assertThrows(StructureLearningException.class, () -> TimeSeriesDiscovery.fromRows(columns, blank, "t"));
        assertThrows(StructureLearningException.class,
                () -> TimeSeriesDiscovery.fromRows(columns, blank, "time"));
        List<List<String>> words = new ArrayList<>();
        // This gives MAX_STATES + 1 rows with distinct words, one more label than is allowed.
        for (int t = 0; t <= TimeSeriesDiscovery.MAX_STATES; t++) {
            words.add(List.of(String.valueOf(t), "w" + t));
        }
        assertThrows(StructureLearningException.class, () -> TimeSeriesDiscovery.fromRows(columns, words, "t"));

        List<List<String>> ten = new ArrayList<>();
        // Despite its name, this holds 11 rows, t = 0 to 10. They learn at the default lag but are
        // rejected at lag 2 and by PCMCI at lag 1.
        for (int t = 0; t < 11; t++) {
            ten.add(List.of(String.valueOf(t), String.valueOf(t % 4)));
        }
        TimeSeriesDiscovery shortSeries = TimeSeriesDiscovery.fromRows(columns, ten, "t");
        shortSeries.learn();
        assertThrows(StructureLearningException.class, () -> shortSeries.withMaxLag(2).learn());
        assertThrows(StructureLearningException.class,
                () -> shortSeries.withMaxLag(1).withMethod(TimeSeriesDiscovery.Method.PCMCI).learn());

        StructureLearningException notNumber = assertThrows(StructureLearningException.class,
                () -> MixedDataset.fromRows(columns, List.of(List.of("1", "2"), List.of("2", "x")), null, 0));
        // The error quotes the column name and gives the row where "x" sits.
        assertTrue(notNumber.getMessage().contains("'v'") && notNumber.getMessage().contains("row 2"),
                notNumber.getMessage());
        // With these arguments only column v is kept, even though column t holds the non-number
        // "a".
        assertEquals(Arrays.asList("v"),
                MixedDataset.fromRows(columns, List.of(List.of("a", "2"), List.of("2", "3")), Set.of("v"), 1)
                        .getVariableNames());
    }
}
