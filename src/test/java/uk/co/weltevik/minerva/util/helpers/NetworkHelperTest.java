/*
 * Runs the JDK's built-in HTTP server on a free loopback port, with one open context and one
 * behind Basic authentication. NetworkHelper's reading, downloading, connection description and
 * port probing are checked against it. The server starts once in @BeforeAll and stops in
 * @AfterAll, and base holds its URL for every test.
 */
package uk.co.weltevik.minerva.util.helpers;

import static org.junit.jupiter.api.Assertions.*;

import java.net.*;
import java.nio.file.*;
import java.util.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.*;

class NetworkHelperTest {

	static HttpServer server;
	static String base;

	/**
	 * Answers any request with status 200, a fixed Last-Modified header and the given body, then
	 * closes the exchange.
	 */
	static HttpHandler send(String body) {
		return ex -> {
			ex.getResponseHeaders().add("Last-Modified", "Mon, 01 Jan 2024 00:00:00 GMT");
			ex.sendResponseHeaders(200, body.length());
			ex.getResponseBody().write(body.getBytes());
			ex.close();
		};
	}

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/page", send("line one\nline two\n"));
		// Only user ann with password pw passes; any other request gets 401.
		server.createContext("/secret", send("hidden")).setAuthenticator(new BasicAuthenticator("test") {
			public boolean checkCredentials(String user, String pwd) {
				return user.equals("ann") && pwd.equals("pw");
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@Test
	void readsAndDownloads(@TempDir Path dir) throws Exception {
		// Reading drops the line breaks, while downloadFile below writes the body as it was sent.
		assertEquals("line oneline two", NetworkHelper.getURLContents(base + "/page"));
		// A 401 gives empty content; asked first, as the JDK caches credentials that worked.
		assertEquals("", NetworkHelper.getURLContents(base + "/secret"));
		assertEquals("hidden", NetworkHelper.getURLContents(base + "/secret", "ann", "pw"));
		Path file = dir.resolve("f.txt");
		NetworkHelper.downloadFile(base + "/page", file.toString());
		assertEquals("line one\nline two\n", Files.readString(file));
	}

	@Test
	void describesConnectionAndReachability() throws Exception {
		Map<String, Object> d = NetworkHelper.describeConnection(base + "/page");
		// lastModified is the header's time in epoch milliseconds.
		assertEquals(List.of(200, "OK", 1704067200000L), List.of(d.get("responseCode"), d.get("responseMessage"), d.get("lastModified")));
		assertTrue(d.get("headers").toString().contains("Mon, 01 Jan 2024 00:00:00 GMT"));
		// An unknown path reports 404 in the map rather than throwing.
		assertEquals(404, NetworkHelper.describeConnection(base + "/none").get("responseCode"));

		assertTrue(NetworkHelper.isReachable("127.0.0.1", server.getAddress().getPort(), 2000));
		int closed;
		// Binds a free port and closes it at once, so probing it afterwards should find nothing
		// listening.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = s.getLocalPort();
		}
		assertFalse(NetworkHelper.isReachable("127.0.0.1", closed, 2000));
	}
}
