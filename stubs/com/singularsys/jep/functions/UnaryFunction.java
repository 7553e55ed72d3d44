/*
 * Stand-in for the Jep expression parser's UnaryFunction (com.singularsys.jep), which no package
 * registry here serves. Written from this project's callers only.
 */
package com.singularsys.jep.functions;

import java.util.Stack;

import com.singularsys.jep.EvaluationException;

/**
 * A function of one parameter: run pops it and pushes eval(param).
 */
public abstract class UnaryFunction extends PostfixMathCommand {

	public UnaryFunction() {
		super(1);
	}

	public abstract Object eval(Object param) throws EvaluationException;

	public void run(Stack stack) throws EvaluationException {
		checkStack(stack);
		stack.push(eval(stack.pop()));
	}
}
