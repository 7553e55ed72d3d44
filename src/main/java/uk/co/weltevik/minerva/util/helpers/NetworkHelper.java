package uk.co.weltevik.minerva.util.helpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Socket;
import java.net.URL;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

public class NetworkHelper {

	/**
	 * Size of buffer used when copying data.
	 */
	private static final int BUFFER_SIZE = 4096;

	/**
	 * Sets the default Authenticator with the passed credentials. The default
	 * authenticator will be used for all requests unless another authenticator
	 * is set.
	 * 
	 * @param username
	 * @param password
	 */
	private static void setAuthenticator(final String username, final String password) {
		// This replaces the process-wide default, so it affects every connection opened until it
		// is reset.
		Authenticator.setDefault(new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(username, password.toCharArray());
			}
		});
	}

	/**
	 * Connects to a URL with credentials and returns the page contents (as a
	 * String).
	 * 
	 * @param address
	 *            The URL to retrieve.
	 * @param username
	 *            Value for the Authorization header.
	 * @param password
	 *            Value for the Authorization header.
	 * @return A String, the contents returned from the URL.
	 * @throws java.net.MalformedURLException
	 *             From HttpURLConnection.
	 * @throws java.io.IOException
	 *             From HttpURLConnection.
	 */
	public static String getURLContents(final String address, final String username, final String password)
			throws MalformedURLException, IOException {

		// Stays empty when the request returns a status other than 200.
		String string = "";

		/*
		 * Seeing as we temporarily set the credentials (in the default
		 * Authenticator), then have to temporarily ensure single threaded usage.
		 */
		synchronized (Authenticator.class) {
			// The credentials stay in place only for this one request; the finally block clears
			// them even when the request fails.
			setAuthenticator(username, password);
			try {
				string = getURLContents(address);
			} finally {
				Authenticator.setDefault(null);
			}
		}

		return string;

	}

	/**
	 * Connects to a URL and returns the page contents (as a String).
	 * 
	 * @param address
	 *            The URL to retrieve.
	 * @return A String, the contents returned from the URL.
	 * @throws java.net.MalformedURLException
	 *             From HttpURLConnection.
	 * @throws java.io.IOException
	 *             From HttpURLConnection.
	 */
	public static String getURLContents(final String address) throws MalformedURLException, IOException {
		String content = "";
		URL url = new URL(address);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			// Any status other than 200 yields an empty string instead of an exception.
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				/*
				 * Automatic resource clean up block.
				 */
				try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));) {
					StringBuffer response = new StringBuffer();
					String inputLine;
					// readLine drops line breaks, so multi-line content comes back joined into one
					// line.
					while ((inputLine = in.readLine()) != null) {
						response.append(inputLine);
					}
					content = response.toString();
				}
			}
		} finally {
			connection.disconnect();
		}
		return content;
	}

	/**
	 * Downloads a file from a URL.
	 * 
	 * @param address
	 *            The URL to retrieve.
	 * @param saveFilePath
	 *            The path to download the file to.
	 * @param newerOnly
	 *            If true the file will not be downloaded when the local file
	 *            with the same name has a newer modified date.
	 * @throws java.net.MalformedURLException
	 *             From HttpURLConnection.
	 * @throws java.io.IOException
	 *             From HttpURLConnection.
	 */
	public static void downloadFile(final String address, final String saveFilePath, final boolean newerOnly)
			throws MalformedURLException, IOException {
		URL url = new URL(address);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				boolean download = true;

				if (newerOnly) {
					// A server that sends no Last-Modified header gives 0, the epoch, so an existing
					// local file is then always newer and is kept.
					ZonedDateTime urlLastModified = ZonedDateTime.ofInstant(
							Instant.ofEpochMilli(connection.getLastModified()), ZoneId.of("GMT"));
					File f = new File(saveFilePath);
					if (f.exists()) {
						ZonedDateTime fileLastModified = ZonedDateTime.ofInstant(Instant.ofEpochMilli(f.lastModified()),
								ZoneId.of("GMT"));
						int compare = fileLastModified.compareTo(urlLastModified);
						// Download is skipped only when the local file is strictly newer; equal times
						// still download.
						if (compare > 0) {
							download = false;
						}
					}
				}

				if (download) {
					// The old file is removed before writing; if the copy then fails, the file may be
					// missing or partly written.
					new File(saveFilePath).delete();

					// Automatic resource clean up block.
					try (InputStream inputStream = connection.getInputStream();
							FileOutputStream outputStream = new FileOutputStream(saveFilePath);) {
						int bytesRead = -1;
						byte[] buffer = new byte[BUFFER_SIZE];
						while ((bytesRead = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, bytesRead);
						}

					}
				}
			}
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Downloads a file from a URL.
	 * 
	 * @param address
	 *            The URL to retrieve.
	 * @param saveFilePath
	 *            The path to download the file to.
	 * @throws java.net.MalformedURLException
	 *             From HttpURLConnection.
	 * @throws java.io.IOException
	 *             From HttpURLConnection.
	 */
	public static void downloadFile(final String address, final String saveFilePath) throws MalformedURLException,
			IOException {
		downloadFile(address, saveFilePath, false);
	}

	/**
	 * Downloads a file from a URL with credentials.
	 * 
	 * @param address
	 *            The URL to retrieve.
	 * @param saveFilePath
	 *            The path to download the file to.
	 * @param newerOnly
	 *            If true the file will not be downloaded when the local file
	 *            with the same name has a newer modified date.
	 * @param username
	 *            Value for the Authorization header.
	 * @param password
	 *            Value for the Authorization header.
	 * @throws java.net.MalformedURLException
	 *             From HttpURLConnection.
	 * @throws java.io.IOException
	 *             From HttpURLConnection.
	 */
	public static void downloadFile(final String address, final String saveFilePath, final boolean newerOnly,
			final String username, final String password) throws MalformedURLException, IOException {
		/*
		 * Seeing as we temporarily set the credentials (in the default
		 * Authenticator), then have to temporarily ensure single threaded usage.
		 */
		synchronized (Authenticator.class) {
			// Held under the Authenticator class lock, so credentialed downloads and credentialed
			// reads run one at a time.
			setAuthenticator(username, password);
			try {
				downloadFile(address, saveFilePath, newerOnly);
			} finally {
				Authenticator.setDefault(null);
			}
		}
	}

	/**
	 * Downloads a file from a URL with credentials.
	 * 
	 * @param address
	 *            The URL to retrieve.
	 * @param saveFilePath
	 *            The path to download the file to.
	 * @param username
	 *            Value for the Authorization header.
	 * @param password
	 *            Value for the Authorization header.
	 * @throws java.net.MalformedURLException
	 *             From HttpURLConnection.
	 * @throws java.io.IOException
	 *             From HttpURLConnection.
	 */
	public static void downloadFile(final String address, final String saveFilePath, final String username,
			final String password) throws MalformedURLException, IOException {
		downloadFile(address, saveFilePath, false, username, password);
	}

	/**
	 * Returns a map object containing a description of the connection for the
	 * address given.
	 * 
	 * The map is keyed for the following names:
	 * 
	 * 
	 * headers (value is an instance of Map)
	 * 
	 * lastModified
	 * 
	 * responseCode
	 * 
	 * responseMessage
	 * 
	 * @param address
	 *            The URL to retrieve.
	 * @return An instance of a Map class containing the desribed elements.
	 * @throws java.io.IOException
	 *             From HttpURLConnection.
	 */
	public static Map<String, Object> describeConnection(final String address) throws IOException {
		URL url = new URL(address);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();

		// Forces the request to be sent so the header and last-modified values below are filled
		// in.
		connection.getResponseCode();

		Map<String, Object> description = new HashMap<>();
		description.put("lastModified", connection.getLastModified());
		description.put("headers", connection.getHeaderFields());
		description.put("responseCode", connection.getResponseCode());
		description.put("responseMessage", connection.getResponseMessage());

		connection.disconnect();

		return description;
	}

	/**
	 * Checks if a host is reachable.
	 * 
	 * 
	 * @param address
	 *            Address to test.
	 * @param port
	 *            Port number to test.
	 * @param timeOutMs
	 *            Max time to wait (in milliseconds).
	 * 
	 * @return True if reachable.
	 */
	public static boolean isReachable(String address, int port, int timeOutMs) {

		try {
			/*
			 * Automatic resource clean up block.
			 */
			try (Socket soc = new Socket()) {
				// Any IOException, including a timeout or unknown host, counts as unreachable; a
				// timeout of 0 means wait with no limit.
				soc.connect(new InetSocketAddress(address, port), timeOutMs);
			}
			return true;
		} catch (IOException ex) {
			return false;
		}
	}
}
