package net.welvivel.mobile.soccer.network;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.HttpContext;

/**
 * Hands out the HTTP clients RemoteUpdate uses to talk to the data server.
 */
public class NetworkManager {

	/**
	 * System property naming a stand-in data server, e.g. "http://127.0.0.1:8099". When it is set,
	 * every request is sent there as plain HTTP with its own path; when unset, requests go to the
	 * host in their URL.
	 */
	public static final String DATA_SERVER_PROPERTY = "soccer.data.server";

	public HttpClient getNewHttpClient() {
		HttpClientBuilder builder = HttpClientBuilder.create();
		String server = System.getProperty(DATA_SERVER_PROPERTY);
		if (server != null && !server.equals("")) {
			final HttpRoute route = new HttpRoute(HttpHost.create(server));
			builder.setRoutePlanner(new HttpRoutePlanner() {
				@Override
				public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) {
					return route;
				}
			});
		}
		return builder.build();
	}
}
