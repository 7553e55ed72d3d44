/*
 * Drives the parser's custom functions directly, as a host would: the arguments are pushed on a
 * stack, run is called, and the one result is popped. check runs tables of cases, each a function,
 * an expected Double or message fragment, and the arguments. A mismatch is reported with the
 * function's class, its arguments and what it gave.
 */
package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.PostfixMathCommand;

import uk.co.weltevik.minerva.util.nptgenerator.complex.ExtendedString;

class ParserExtensionTest {

	/** Does the host's part and returns the result or the failure's message. */
	static Object call(PostfixMathCommand f, Object... args) {
		// Functions with a variable count (-1) need the actual count set first; fixed-count ones
		// keep their own.
		if (f.getNumberOfParameters() == -1)
			f.setCurNumberOfParameters(args.length);
		Stack stack = new Stack();
		stack.addAll(Arrays.asList(args));
		try {
			f.run(stack);
		} catch (EvaluationException e) {
			return e.getMessage();
		}
		Object result = stack.pop();
		// Anything left on the stack means the function popped fewer arguments than it was given.
		assertTrue(stack.isEmpty());
		return result;
	}

	/** Each case: a function, the result or part of the message expected, the arguments. */
	static void check(Object[][] cases) {
		for (Object[] c : cases) {
			// The arguments start at index 2, after the function and the expectation.
			Object[] args = Arrays.copyOfRange(c, 2, c.length);
			Object got = call((PostfixMathCommand) c[0], args);
			String what = c[0].getClass().getSimpleName() + Arrays.toString(args) + " gave " + got;
			// Numbers are compared within 1e-12; anything else, including messages, is matched by
			// substring.
			if (c[1] instanceof Double)
				assertEquals((Double) c[1], ((Number) got).doubleValue(), 1e-12, what);
			else
				assertTrue(String.valueOf(got).contains((String) c[1]), what);
		}
	}

	@Test
	void functionsGiveTheirResults() {
		// A host may give a fixed-count function its count.
		Internal_IntContDiscretePoint counted = new Internal_IntContDiscretePoint();
		counted.setCurNumberOfParameters(1);
		// WMean over the (weight, value) pairs (1,2),(3,4) gives 14/4 = 3.5. WMin and WMax give
		// 6/2 = 3 and 14/4 = 3.5, and MixMinMax gives (1*3 + 2*4)/3. NoisyOr fits (1-0.5)(1-0.1) =
		// 0.45 over true-like states, and 0.5*0.4*0.9 = 0.18 with False skipped. NoisyAnd gives 1
		// minus that product over false-like states: 0.82.
		check(new Object[][] {
			{new WMean(), 3.5, 1, 2, 3, 4},
			{new WMin(), 3.0, 1, 2, 3, 4},
			{new WMax(), 3.5, 1, 2, 3, 4},
			{new MixMinMax(), 11 / 3.0, 1, 2, 3, 4},
			{new Min(), 1.0, 3, 1.0, 2},
			{new Max(), 3.0, 3, 1.0, 2},
			{new NoisyOr(), 0.45, "True", 0.5, 0.1},
			{new NoisyOr(), 0.18, "yes", 0.5, new ExtendedString("Confirm"), 0.6, "False", 0.7, 0.1},
			{new NoisyAnd(), 0.82, new ExtendedString("deny"), 0.5, "No", 0.6, "True", 0.7, 0.1},
			{new DecisionUniform(), 0.0},
			{new DecisionUniform(0.25), 0.25},
			{new Internal_IntContDiscretePoint(), 0.0, "X"},
			{counted, 0.0, "X"},
		});
	}

	@Test
	void functionsRejectBadParameters() {
		// Weighted functions need pairs, so three arguments fail, and a non-number in any position
		// fails.
		check(new Object[][] {
			{new WMean(), "Must be an even number of parameters for WMean.", 1, 2, 3},
			{new WMin(), "Must be an even number of parameters for WMin.", 1, 2, 3},
			{new WMax(), "Must be an even number of parameters for WMax.", 1, 2, 3},
			{new WMean(), "must be a number", 1, 2, "x", 4},
			{new WMin(), "must be a number", 1, "x", 3, 4},
			{new WMax(), "must be a number", 1, 2, 3, "x"},
			{new MixMinMax(), "must be a number", 1, 2, "x", 4},
			{new Min(), "Invalid parameter type", 1, "x"},
			{new Max(), "Invalid parameter type", "x", 1},
			{new IntCont(), "IntCont Error", "X"},
		});
		// NoisyOr and NoisyAnd take state-probability pairs and then one final number. An even
		// count fails, and the arguments must alternate String and number, ending with a number.
		for (PostfixMathCommand f : new PostfixMathCommand[] {new NoisyOr(), new NoisyAnd()})
			check(new Object[][] {
				{f, "Invalid number of parameters", "True", 0.5, 0.2, 0.1},
				{f, "last parameter must be a number", "True", 0.5, "x"},
				{f, "must be a String", 1, 0.5, 0.1},
				{f, "must be a number", "True", "x", 0.1},
			});
		// A null stack fails with EvaluationException.
		assertThrows(EvaluationException.class, () -> new Max().run(null));
		// Given a count, as for more than one parameter, the IntCont functions refuse it.
		IntCont f = new IntCont();
		f.setCurNumberOfParameters(3);
		Internal_IntContDiscretePoint p = new Internal_IntContDiscretePoint();
		p.setCurNumberOfParameters(2);
		check(new Object[][] {{f, "must have 3 paramaters", 1, 0, 5}, {p, "can only have 1 parameter", 1, 2}});
	}

	@Test
	void intContTextAndParameterCounts() {
		// Every intcont( wrapper is removed along with its closing bracket, leaving the arguments;
		// the second form renames the call to the internal discrete-point function.
		assertEquals("a+X,1,5-Y,0,2", IntCont.stringReplaceIntCont("a+intcont(X,1,5)-intcont(Y,0,2)"));
		assertEquals("a+internal_int_contDiscretePoint(X,1,5)", IntCont.stringReplaceIntContForDiscretePoints("a+intcont(X,1,5)"));
		WMean w = new WMean();
		w.setCurNumberOfParameters(5);
		String counts = "";
		// Each letter says whether counts 2 to 6 are allowed. Weighted functions take even counts
		// from 4, but a WMean set to 5 takes none here. MixMinMax takes any count from 4, and
		// NoisyOr and NoisyAnd take 3 and 5.
		for (PostfixMathCommand f : new PostfixMathCommand[] {new WMean(), new WMin(), new WMax(), w, new MixMinMax(), new NoisyOr(), new NoisyAnd()}) {
			counts += " ";
			for (int n = 2; n <= 6; n++)
				counts += f.checkNumberOfParameters(n) ? "T" : "F";
		}
		assertEquals(" FFTFT FFTFT FFTFT FFFFF FFTTT FTFTF FTFTF", counts);
	}
}
