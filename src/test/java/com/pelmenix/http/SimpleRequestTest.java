/*
 * Runs simpleRequest against a local server with two handlers. /echo records each request's
 * method, decoded query and decoded body in arrival order. /secret answers 401 with a Basic
 * challenge until an Authorization header arrives, then echoes the decoded credentials. The
 * default Authenticator is JVM-wide, so it is cleared after each test.
 */
package com.pelmenix.http;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class SimpleRequestTest {
	private HttpServer server;
	private final List<String> received = new ArrayList<String>();
	private String base;

	@Before
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			received.add(exchange.getRequestMethod() + " " + decode(query) + " " + decode(body));
			answer(exchange, 200, "thanks");
		});
		server.createContext("/secret", exchange -> {
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			if(auth == null) {
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
				answer(exchange, 401, "");
			} else {
				// substring(6) drops the "Basic " prefix before the credentials are decoded.
				answer(exchange, 200, new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8));
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		// Authenticator.setDefault is global to the JVM, so this keeps credentials from leaking
		// into other tests.
		Authenticator.setDefault(null);
		server.stop(0);
	}

	private static void answer(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// A length of -1 sends no body at all, whereas 0 would mean a chunked body of unknown
		// length.
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try(OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static String decode(String text) {
		// "-" marks a request with no query or no body.
		if(text == null || text.isEmpty()) return "-";
		StringBuilder sb = new StringBuilder();
		for(String pair : text.split("&")) {
			// A pair with no '=' is shown with an empty value.
			String[] kv = pair.split("=", 2);
			sb.append('[').append(URLDecoder.decode(kv[0], StandardCharsets.UTF_8)).append('=')
				.append(URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8)).append(']');
		}
		return sb.toString();
	}

	private static simpleRequestParameters twoParameters() {
		simpleRequestParameters params = new simpleRequestParameters();
		// '&', '=' and a newline in the value must be encoded, or the decoded record would show
		// extra pairs.
		params.addParameter("q", "a&b=c\nd");
		params.addParameter("lang", "no");
		return params;
	}

	@Test
	public void getAndPostSendParametersAndReadTheAnswer() throws IOException {
		simpleRequest get = new simpleRequest(base + "/echo?keep=1", 5000, simpleRequest.GET);
		assertEquals("thanks", get.getContent(twoParameters().getFMObject()));
		simpleRequest post = new simpleRequest(base + "/echo", 5000, simpleRequest.POST);
		assertEquals("thanks", post.getContent(twoParameters().getFMObject()));
		// GET adds the parameters after the query the URL already had, and POST sends them in the
		// body with no query.
		assertEquals("GET [keep=1][q=a&b=c\nd][lang=no] -", received.get(0));
		assertEquals("POST - [q=a&b=c\nd][lang=no]", received.get(1));
	}

	@Test
	public void authenticatorAnswersBasicAuthentication() throws IOException {
		Authenticator.setDefault(new MyAuthenticator("ann", "pw"));
		// The first request gets 401, and the default Authenticator supplies the user and
		// password, which /secret echoes back.
		assertEquals("ann:pw", new simpleRequest(base + "/secret", 5000, simpleRequest.GET).getContent());
	}
}
