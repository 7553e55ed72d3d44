/*
 * Stand-in for the Jep expression parser's EvaluationException (com.singularsys.jep), which no
 * package registry here serves. Written from this project's callers only.
 */
package com.singularsys.jep;

/**
 * Checked exception raised while a parser function is evaluated.
 */
public class EvaluationException extends Exception {

	public EvaluationException(String message) {
		super(message);
	}

	public EvaluationException(Throwable cause) {
		super(cause);
	}

	public EvaluationException(String message, Throwable cause) {
		super(message, cause);
	}
}
