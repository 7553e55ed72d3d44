/*
 * Exercises the helper utilities: the Percentile parser function and MathsHelper's statistics,
 * GenericHelper's stack and string routines, ListModelConverter, and PathsHelper's directory
 * fallback. For the whole class, user.home points at a JUnit temporary directory, because Config
 * and MinervaProperties derive the product directory and settings file from it. The @BeforeAll and
 * @AfterAll pair brackets every test so the real value is put back.
 */
package uk.co.weltevik.minerva.util.helpers;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.IllegalParameterException;

import uk.co.weltevik.minerva.util.Config;
import uk.co.weltevik.minerva.util.io.MinervaProperties;
import uk.co.weltevik.minerva.util.model.*;

class HelpersTest {

	@TempDir
	static Path home;
	/**
	 * Initialised when the class loads, before useTempHome runs, so restoreHome gets the real
	 * value back.
	 */
	static String realHome = System.getProperty("user.home");

	// MinervaProperties and Config work in a temporary home, never the real one.
	@BeforeAll
	static void useTempHome() {
		System.setProperty("user.home", home.toString());
	}

	@AfterAll
	static void restoreHome() {
		System.setProperty("user.home", realHome);
	}

	/**
	 * Points keep insertion order, so callers may pass unsorted values.
	 */
	static DataSet dataSet(double... values) {
		DataSet ds = new DataSet(0);
		for (double v : values)
			ds.getDataPoints().add(new DataPoint("", v, -1));
		return ds;
	}

	/**
	 * The last value given ends up on top, so it is popped first.
	 */
	static Stack stack(Object... values) {
		Stack s = new Stack();
		s.addAll(Arrays.asList(values));
		return s;
	}

	/** Runs the function as the parser does; returns its result or the cause of its failure. */
	static Object percentile(DataSet ds, Object p) {
		Stack s = stack(p);
		try {
			new Percentile(ds).run(s);
		} catch (EvaluationException e) {
			// A wrapped failure reports its cause's class, so tests can tell range, index and null
			// errors apart; otherwise the message is returned.
			return e.getCause() != null ? e.getCause().getClass() : e.getMessage();
		}
		// On success the function leaves its single result on top of the stack.
		return s.pop();
	}

	@Test
	void percentileFunctionAndItsErrors() throws Exception {
		DataSet ds = dataSet(4, 1, 3, 2);
		// Sorted, the values are 1, 2, 3, 4; the 50th percentile falls midway between 2 and 3,
		// giving 2.5.
		assertEquals(2.5, percentile(ds, 50));
		// Each bad input fails with its own cause: above 100, a string, an empty set, a null set.
		assertEquals(IllegalArgumentException.class, percentile(ds, 101));
		assertEquals(IllegalParameterException.class, percentile(ds, "50"));
		assertEquals(MinervaIndexException.class, percentile(dataSet(), 50));
		assertEquals(NullPointerException.class, percentile(null, 50));

		// The results fit interpolation at rank p/100*(n-1): 25% of four values is rank 0.75, so 1
		// + 0.75*(2-1) = 1.75, and a lone value is every percentile.
		assertEquals(List.of(1.75, 7.0), List.of(MathsHelper.percentile(25, ds), MathsHelper.percentile(30, dataSet(7))));
		// Called directly, an out-of-range percentile raises MinervaRangeException itself rather
		// than a wrapped cause.
		assertThrows(MinervaRangeException.class, () -> MathsHelper.percentile(100.5, ds));
	}

	@Test
	void mathsRules() {
		// In doubles, 0.3 - 0.1 is 0.19999999999999998, and it is rounded back to 0.2; infinity
		// passes through unchanged.
		assertEquals(0.2, MathsHelper.removeRoundingError(0.3 - 0.1));
		assertEquals(Double.POSITIVE_INFINITY, MathsHelper.removeRoundingError(Double.POSITIVE_INFINITY));
		// Three pairs, so the n - 1 of the weighted min and max counts.
		double[][] m = {{2, 1, 3}, {6, 0, 3}};
		// Row 0 holds weights and row 1 values, so the mean is (12+0+9)/6 = 3.5. The min and max
		// fit (w*x + the other values)/(w + n - 1) per pair: (12+3)/4 = 3.75, (0+9)/3 = 3, (9+6)/5
		// = 3.
		assertEquals(List.of(3.5, 3.0, 3.75), List.of(MathsHelper.weightedMean(m), MathsHelper.weightedMin(m), MathsHelper.weightedMax(m)));
		// The min 1 is weighted 3 and the max 5 is weighted 1, so (3*1 + 1*5) / 4 = 2.
		assertEquals(2.0, MathsHelper.mixMinMax(3, 1, new double[] {5, 1, 3}));
	}

	@Test
	void genericRules() throws Exception {
		Stack s = stack("a", "b", "c", "d");
		// The top three items are taken in bottom-to-top order and popped off the source, which
		// keeps only a.
		assertEquals(List.of("b", "c", "d"), GenericHelper.convertStackToList(s, 3));
		assertEquals(List.of("a"), s);
		// Case is ignored, but the whole string must match.
		assertTrue(GenericHelper.alreadyContains("tRUE", new String[] {"Yes", "True"}));
		assertFalse(GenericHelper.alreadyContains("Tru", new String[] {"True"}));
		// With count 4, only the top items 1, 2.5, 3, 4 are read, dealt alternately to row 0 and
		// row 1; the 9 beneath them is left.
		double[][] m = GenericHelper.buildArraysFromStackOfAlternates(stack(9, 1, 2.5, 3, 4), 4);
		assertEquals("[1.0, 3.0] [2.5, 4.0]", Arrays.toString(m[0]) + " " + Arrays.toString(m[1]));
		// An odd count gives an index error, and a non-numeric item gives a number format error.
		assertThrows(MinervaIndexException.class, () -> GenericHelper.buildArraysFromStackOfAlternates(stack(1, 2, 3), 3));
		assertThrows(NumberFormatException.class, () -> GenericHelper.buildArraysFromStackOfAlternates(stack(1, "x"), 2));
	}

	@Test
	void listModelConverterCopiesInOrder() {
		DefaultListModel<String> model = new DefaultListModel<>();
		model.addElement("b");
		model.addElement("a");
		// The list is a separate copy, so adding to it leaves the model as it was.
		List<String> list = ListModelConverter.toList(model);
		list.add("c");
		assertEquals("[b, a, c] [b, a]", list + " " + model);
	}

	@Test
	void namedDirectoryFallsBackToHomeAndStoresIt() throws Exception {
		String productHome = Config.getDirectoryHomeValsaFen(), gone = home.resolve("gone").toString();
		assertEquals(home.resolve("ValsaFen").toString(), productHome);
		MinervaProperties.setProperty("dirGood", home.toString());
		MinervaProperties.setProperty("dirGone", gone);
		// A stored directory that exists is returned as it is. One that is gone is replaced by the
		// product directory, both in memory and in the settings file on disk.
		assertEquals(home.toString(), PathsHelper.getNamedDirectoryOrHome("dirGood"));
		assertEquals(productHome, PathsHelper.getNamedDirectoryOrHome("dirGone"));
		assertEquals(productHome, MinervaProperties.getProperty("dirGone", null));
		Properties stored = new Properties();
		stored.load(Files.newBufferedReader(Path.of(productHome, MinervaProperties.FILE_NAME)));
		assertEquals(productHome, stored.getProperty("dirGone"));

		// The same fallback applies to a path passed directly.
		assertEquals(home.toString(), PathsHelper.getDirectoryOrHome(home.toString()));
		assertEquals(productHome, PathsHelper.getDirectoryOrHome(gone));
	}
}
