package uk.co.weltevik.minerva.util;

import java.io.PrintStream;

/**
 * The streams that messages and errors are printed to.
 */
public class Logger {

	/**
	 * While false, printThrowableIfDebug prints nothing.
	 */
	public static boolean debug = false;

	public static PrintStream out() {
		return System.out;
	}

	public static PrintStream err() {
		return System.err;
	}

	/**
	 * Errors passed here are otherwise dropped silently, so set debug to see them.
	 */
	public static void printThrowableIfDebug(Throwable throwable) {
		if (debug) {
			throwable.printStackTrace(err());
		}
	}
}
