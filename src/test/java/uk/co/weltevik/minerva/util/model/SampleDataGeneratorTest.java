/*
 * Checks SampleDataGenerator's random rows over a network with one node of each kind: plain
 * labelled, continuous interval with infinite bounds, integer interval, ranked, and one excluded
 * by ID. Rows are string arrays, with a header of node IDs first when asked for. The checks cover
 * seeding, row counts, rounding and the range of drawn values.
 */
package uk.co.weltevik.minerva.util.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import uk.co.weltevik.minerva.model.extendedbn.*;

class SampleDataGeneratorTest {

	/**
	 * State i spans bounds[i] to bounds[i + 1], so bounds needs one more entry than names; with
	 * null bounds, the states have no range.
	 */
	static void add(ExtendedBN ebn, ExtendedNode en, double[] bounds, String... names) throws MinervaRangeException {
		for (int i = 0; i < names.length; i++)
			en.getExtendedStates().add(new ExtendedState(new NameDescription(names[i], ""),
					bounds == null ? null : new Range(bounds[i], bounds[i + 1])));
		ebn.getExtendedNodes().add(en);
	}

	static ExtendedBN network() throws MinervaRangeException {
		ExtendedBN ebn = new ExtendedBN(0, "bn", null);
		double inf = Double.POSITIVE_INFINITY;
		add(ebn, new ExtendedNode(0, "lab", null), null, "a", "b", "c");
		add(ebn, new ContinuousIntervalEN(1, "ci", null), new double[] {-inf, 0, inf}, "neg", "pos");
		add(ebn, new IntegerIntervalEN(2, "ii", null), new double[] {2, 4, 5}, "2-4", "4-5");
		add(ebn, new RankedEN(3, "rk", null), new double[] {0, 0.25, 0.5, 1}, "L", "M", "H");
		add(ebn, new ExtendedNode(4, "skip", null), null, "1");
		return ebn;
	}

	@Test
	void generatesSeededRowsForEachNodeType() throws Exception {
		// The same seed gives the same rows: 300 data rows plus the header, with skip left out.
		List rows = new SampleDataGenerator(1).generateDataForEBN(network(), 300, true, List.of("skip"));
		assertArrayEquals(rows.toArray(), new SampleDataGenerator(1).generateDataForEBN(network(), 300, true, List.of("skip")).toArray());
		// Unseeded, with no header and no exclusions, a row has one value per node, five in all.
		assertEquals(5, ((String[]) new SampleDataGenerator().generateDataForEBN(network(), 1, false, null).get(0)).length);
		assertEquals(301, rows.size());
		// -1 asks for one row per state of the node with the most states (the ranked node's three).
		assertEquals(3, new SampleDataGenerator(1).generateDataForEBN(network(), -1, false, List.of("skip")).size());
		assertArrayEquals(new String[] {"lab", "ci", "ii", "rk"}, (String[]) rows.get(0));
		Set values = new TreeSet();
		double min = 0, max = 0;
		for (Object o : rows.subList(1, rows.size())) {
			String[] row = (String[]) o;
			double ci = Double.parseDouble(row[1]);
			// Continuous values come out rounded to two decimals.
			assertEquals(ci, Math.round(ci * 100) / 100.0);
			min = Math.min(min, ci);
			max = Math.max(max, ci);
			values.addAll(List.of(row[0], row[2], row[3]));
		}
		// Infinite bounds are clamped to -1000 and 1000; both integer bounds are drawn.
		assertTrue(min >= -1000 && min < -500 && max <= 1000 && max > 500, min + " " + max);
		// Labelled and ranked nodes give state names, and the integer values cover both ends of 2
		// to 5.
		assertEquals("[2, 3, 4, 5, H, L, M, a, b, c]", values.toString());
	}
}
