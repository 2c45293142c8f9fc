/*
 * Stand-in for the app's HTTP JSON backend, which can't be had: a small server on the JDK's
 * com.sun.net.httpserver, with its state in memory (Db), seeded from data/seed.json. Each
 * Constants URL has one handler, registered under the Constants field itself. A reply carries
 * response_data on success, or error_response with a msg when the request is refused.
 */
package com.zalralix.b2c.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalralix.b2c.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

	/** One request's handler: returns what goes under response_data, or throws Refused. */
	public interface Api {
		Object call(Request request);
	}

	private static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static final Map<String, Api> ROUTES = new HashMap<>();
	private static final Map<String, String> PAGES = new HashMap<>();
	private static HttpServer http;
	private static Db db;
	private static long requestId;

	private StubServer() {
	}

	/** Starts the server once, on the port of Constants.SERVER, and resets its state to the seed. */
	public static synchronized void start() {
		db = Db.seed();
		if (http != null) {
			return;
		}
		CoreApi.register();
		MoneyApi.register();
		StoreApi.register();
		OrderApi.register();
		StartApi.register();
		ProductApi.register();
		SalesApi.register();
		SellerApi.register();
		try {
			http = HttpServer.create(new InetSocketAddress("localhost", URI.create(Constants.SERVER).getPort()), 50);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on " + Constants.SERVER, e);
		}
		http.createContext("/", StubServer::serve);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	/** The server's state, for tests to read and arrange. */
	public static Db db() {
		return db;
	}

	static void on(String url, Api api) {
		ROUTES.put(URI.create(url).getPath(), api);
	}

	/** A web page that a screen's WebView loads: served as HTML, not as a JSON reply. */
	static void page(String url, String html) {
		PAGES.put(URI.create(url).getPath(), html);
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String page = PAGES.get(exchange.getRequestURI().getPath());
		if (page != null) {
			byte[] html = page.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, html.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(html);
			}
			return;
		}
		Map<String, String> params = new HashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		parseForm(read(exchange.getRequestBody()), params);
		Api api = ROUTES.get(exchange.getRequestURI().getPath());
		int status = 200;
		JsonObject reply = new JsonObject();
		synchronized (StubServer.class) {
			reply.addProperty("request_id", Long.toHexString(0x1000000L + ++requestId).toUpperCase());
			if (api == null) {
				status = 404;
				reply.add("error_response", error(404, "接口不存在"));
			} else {
				try {
					reply.add("response_data", GSON.toJsonTree(api.call(new Request(db, params))));
				} catch (Refused refused) {
					reply.add("error_response", error(refused.code, refused.getMessage()));
				}
			}
		}
		byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static JsonObject error(int code, String msg) {
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		error.addProperty("msg", msg);
		return error;
	}

	/** a=1&b=2 and the stray trailing & that old Volley leaves. */
	private static void parseForm(String form, Map<String, String> into) {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}
}
