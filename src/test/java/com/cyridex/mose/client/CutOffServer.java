package com.cyridex.mose.client;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;

/**
 * Test helper: a server that cuts every reply off part way through its body, and a client of it
 * that counts the connections it releases.
 */
class CutOffServer implements HttpHandler {

	/**
	 * Incremented only from releaseConnection, on the calling test's thread, so it is complete
	 * once the calls return.
	 */
	int released = 0;
	private HttpServer server;

	CutOffServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public void handle(HttpExchange exchange) throws IOException {
		// Reads the whole request before replying, so the client's post has completed before the
		// body is cut.
		exchange.getRequestBody().readAllBytes();
		// Length 0 means a chunked body, so the client sees the cut only when the final chunk
		// never arrives.
		exchange.sendResponseHeaders(200, 0);
		exchange.getResponseBody().write('<');
		exchange.getResponseBody().flush();
		// the server drops the connection before the last chunk
		throw new IOException("reply cut off");
	}

	AddressBookClient client() {
		return new AddressBookClient("localhost", server.getAddress().getPort(), "/", "tester", "secret") {
			protected HttpClient createHttpClient() {
				HttpClient httpClient = super.createHttpClient();
				// Counting here shows that the client hands its connection back on the failure
				// path too.
				httpClient.setHttpConnectionManager(new SimpleHttpConnectionManager() {
					public void releaseConnection(HttpConnection conn) {
						released++;
						super.releaseConnection(conn);
					}
				});
				return httpClient;
			}
		};
	}

	void stop() {
		server.stop(0);
	}
}
