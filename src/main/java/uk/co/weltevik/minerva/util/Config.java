package uk.co.weltevik.minerva.util;

import java.io.File;

/**
 * Locations the product uses on this machine.
 */
public class Config {

	/**
	 * @return The product's folder in the user's home directory.
	 */
	public static String getDirectoryHomeValsaFen() {
		// Example: with user.home /home/u this gives /home/u/ValsaFen on Unix.
		return System.getProperty("user.home") + File.separator + "ValsaFen";
	}
}
