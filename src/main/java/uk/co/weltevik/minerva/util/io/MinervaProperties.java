/*
 * Keeps the user's settings in one static Properties object, loaded from minerva.properties in the
 * product's home folder on the first get or set. Changes stay in memory until storeProperties
 * writes the whole set back.
 */
package uk.co.weltevik.minerva.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import uk.co.weltevik.minerva.util.Config;
import uk.co.weltevik.minerva.util.Logger;

/**
 * The user's settings, kept in a properties file in the product's home folder and read on first
 * use.
 */
public class MinervaProperties {

	public static final String FILE_NAME = "minerva.properties";

	private static Properties properties = null;

	private static File getFile() {
		return new File(Config.getDirectoryHomeValsaFen(), FILE_NAME);
	}

	private static Properties getProperties() {
		// Loaded at most once; a missing file leaves the set empty, so getProperty returns its
		// defaults, and a read error is printed only in debug mode.
		if (properties == null) {
			properties = new Properties();
			File file = getFile();
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					properties.load(in);
				} catch (IOException ex) {
					Logger.printThrowableIfDebug(ex);
				}
			}
		}
		return properties;
	}

	public static String getProperty(String name, String defaultValue) {
		return getProperties().getProperty(name, defaultValue);
	}

	public static void setProperty(String name, String value) {
		getProperties().setProperty(name, value);
	}

	public static void storeProperties() throws IOException {
		File file = getFile();
		// Creates the home folder first, because the file cannot be opened for writing in a folder
		// that does not exist.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			getProperties().store(out, null);
		}
	}
}
