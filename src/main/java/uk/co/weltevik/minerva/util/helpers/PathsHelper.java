package uk.co.weltevik.minerva.util.helpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import uk.co.weltevik.minerva.util.Config;
import uk.co.weltevik.minerva.util.Logger;
import uk.co.weltevik.minerva.util.io.MinervaProperties;

/**
 * Helper class for accessing paths.
 */
public class PathsHelper {

	/**
	 * Get the path of a directory (as stored in properties). If the directory
	 * doesn't exist (or is unreadable) then the home directory is returned
	 * (from Config).
	 * 
	 * @param dirName
	 *            Name of the directory.
	 * @return Full path of the directory.
	 */
	public static String getNamedDirectoryOrHome(final String dirName) {
		// Falls back to the home directory when no property with this name is set.
		String directory = MinervaProperties.getProperty(dirName, Config.getDirectoryHomeValsaFen());
		Path path = Paths.get(directory);
		// An unusable stored path is replaced in the properties by the home directory and saved,
		// so later calls skip this fallback.
		if (!Files.exists(path) || !Files.isReadable(path)) {
			directory = Config.getDirectoryHomeValsaFen();
			MinervaProperties.setProperty(dirName, Config.getDirectoryHomeValsaFen());
			try {
				MinervaProperties.storeProperties();
			} catch (IOException ex) {
				// A failure to save is only logged; the home directory is still returned.
				Logger.printThrowableIfDebug(ex);
			}
		}
		return directory;
	}

	/**
	 * Checks if a directory exists and is readable. If not the the home
	 * directory (from config) is returned.
	 * 
	 * @param directory
	 *            Directory to check.
	 * @return The path passed if it exists (and is readable). Otherwise the
	 *         home directory is returned.
	 */
	public static String getDirectoryOrHome(final String directory) {
		// Unlike getNamedDirectoryOrHome, this never changes or saves any properties.
		Path path = Paths.get(directory);
		if (Files.exists(path) && Files.isReadable(path)) {
			return directory;
		} else {
			return Config.getDirectoryHomeValsaFen();
		}
	}
}
