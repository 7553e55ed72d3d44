/*
 * Prints debug messages to the Logger output stream, prefixed with a fixed test label.
 */
package uk.co.weltevik.minerva.util.binaryfactorisation.util;

import uk.co.weltevik.minerva.util.Logger;

public class DebugUtil {

	public static void outputTestInformaton(String message) {
		Logger.out().println("Alex's Test: " + message);
	}
}
