/*
 * Stand-in for the Jep expression parser's IllegalParameterException (com.singularsys.jep), which
 * no package registry here serves. Written from this project's callers only.
 */
package com.singularsys.jep.functions;

import com.singularsys.jep.EvaluationException;

/**
 * A parameter of the wrong type given to a function.
 */
public class IllegalParameterException extends EvaluationException {

	public IllegalParameterException(PostfixMathCommand function, int position, Class expected, Object actual) {
		super(function.getClass().getSimpleName() + ": parameter " + position + " must be a "
				+ expected.getSimpleName() + ", got " + actual);
	}
}
