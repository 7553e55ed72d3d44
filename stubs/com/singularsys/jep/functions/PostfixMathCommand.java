/*
 * Stand-in for the Jep expression parser's PostfixMathCommand (com.singularsys.jep), which no
 * package registry here serves. Written from this project's callers only.
 */
package com.singularsys.jep.functions;

import java.util.Stack;

import com.singularsys.jep.EvaluationException;

/**
 * A parser function: the host pushes the arguments left to right, calls run, and pops one result.
 * A numberOfParameters of -1 takes any number of arguments; only then does the host set
 * curNumberOfParameters to the count given, and otherwise it stays 0.
 */
public abstract class PostfixMathCommand {

	protected int numberOfParameters;

	protected int curNumberOfParameters;

	public PostfixMathCommand() {
		numberOfParameters = 0;
	}

	public PostfixMathCommand(int numberOfParameters) {
		this.numberOfParameters = numberOfParameters;
	}

	/**
	 * Fails for a null stack or one holding fewer values than this call needs.
	 */
	protected void checkStack(Stack stack) throws EvaluationException {
		if (stack == null) {
			throw new EvaluationException("Stack argument null");
		}
		int needed = numberOfParameters == -1 ? curNumberOfParameters : numberOfParameters;
		if (stack.size() < needed) {
			throw new EvaluationException("Stack holds " + stack.size() + " values; " + needed + " are needed");
		}
	}

	public boolean checkNumberOfParameters(int n) {
		return numberOfParameters == -1 || numberOfParameters == n;
	}

	public abstract void run(Stack stack) throws EvaluationException;

	public int getNumberOfParameters() {
		return numberOfParameters;
	}

	public void setCurNumberOfParameters(int n) {
		curNumberOfParameters = n;
	}
}
