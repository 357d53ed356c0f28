package com.zenrenor.digitalelementsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.landmarkinteractive.fboapps.MainActivity;
import com.landmarkinteractive.fboapps.TestApp;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ZenreNorSDK.getData against the geolocation stand-in in stubs/ (token stub-token-7f3a). */
@RunWith(RobolectricTestRunner.class)
public class ZenreNorSDKTest {

	private static final String TOKEN = "stub-token-7f3a";
	private MainActivity activity;

	@Before
	public void start() {
		activity = TestApp.start();
	}

	private Object[] lookup(String token, Double latitude, Double longitude) throws Exception {
		AtomicReference<Object[]> result = new AtomicReference<>();
		ZenreNorSDK.getData(activity, token, latitude, longitude,
				(error, info) -> result.set(new Object[] { error, info }));
		return TestApp.await(result);
	}

	private GEOInfo place(String token, Double latitude, Double longitude) throws Exception {
		Object[] result = lookup(token, latitude, longitude);
		assertNull(result[0]);
		return (GEOInfo) result[1];
	}

	private void assertTokenInvalid(Object[] result) {
		assertEquals("Token Invalid", ((Error) result[0]).getMessage());
		assertNull(result[1]);
	}

	@Test
	public void getDataFindsThePlaceOfTheCoordinatesOrOfTheCaller() throws Exception {
		GEOInfo losAngeles = place(TOKEN, 34.05, -118.24);
		assertEquals("los angeles", losAngeles.getCity());
		assertEquals("213", losAngeles.getArea_code());
		assertEquals("90012", losAngeles.getPostal_code());
		assertEquals("840", losAngeles.getCounty_code());

		assertEquals("new york", place(TOKEN, 40.71, -74.0).getCity());

		GEOInfo caller = place(TOKEN, null, null);
		assertEquals("chicago", caller.getCity());
		assertEquals("312", caller.getArea_code());
		assertEquals("60601", caller.getPostal_code());
	}

	@Test
	public void aNullTokenIsInvalidAtOnce() {
		AtomicReference<Object[]> result = new AtomicReference<>();
		ZenreNorSDK.getData(activity, null, 34.05, -118.24,
				(error, info) -> result.set(new Object[] { error, info }));
		assertTokenInvalid(result.get());
	}

	@Test
	public void aMissingCoordinateTakesTheTokenLookup() throws Exception {
		assertEquals("chicago", place(TOKEN, 40.71, null).getCity());
		assertEquals("chicago", place(TOKEN, null, -74.0).getCity());
	}

	@Test
	public void anUnknownTokenIsInvalid() throws Exception {
		assertTokenInvalid(lookup("no-such-token", 34.05, -118.24));
		assertTokenInvalid(lookup("no-such-token", null, null));
	}

	@Test
	public void pulseRepliesMapAndIncompleteRepliesAreInvalid() throws Exception {
		String pulse = "\"pulse-area-codes\":\"206\",\"pulse-city\":\"seattle\","
				+ "\"pulse-city-code\":\"1\",\"pulse-continent-code\":\"6\",\"pulse-country\":\"usa\","
				+ "\"pulse-country-code\":\"840\",\"pulse-gmt-offset\":\"-800\","
				+ "\"pulse-metro-code\":\"819\",\"pulse-region\":\"washington\","
				+ "\"pulse-region-code\":\"53\"";
		String complete = pulse + ",\"pulse-postal-code\":\"98101\",\"pulse-two-letter-country\":\"us\"";

		GEOInfo seattle = (GEOInfo) served("{\"response\":{" + complete + "}}")[1];
		assertEquals("seattle", seattle.getCity());
		assertEquals("98101", seattle.getPostal_code());
		assertEquals("us", seattle.getTwo_letter_country());

		assertTokenInvalid(served("{\"response\":{" + pulse + "}}"));
		assertTokenInvalid(served("{\"place\":{" + complete + "}}"));
	}

	@Test
	public void aReplyThatIsNotJsonIsInvalid() throws Exception {
		assertTokenInvalid(served("<html>busy</html>"));
		assertTokenInvalid(served("<html>busy</html>", 34.05, -118.24));
	}

	private Object[] served(String reply) throws Exception {
		return served(reply, null, null);
	}

	/** Answers one lookup with the given reply, served by the test in place of the stand-in. */
	private Object[] served(String reply, Double latitude, Double longitude) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String stubPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			return lookup(TOKEN, latitude, longitude);
		} finally {
			System.setProperty("http.proxyPort", stubPort);
			server.stop(0);
		}
	}
}
