// Stand-in for the SDK's own server, which is not part of this repository: a small JDK HTTP server
// on 127.0.0.1 with the token check (/user/verify) and order creation (/pay/order) that the SDK
// posts to. Run it with the port as its argument.
package com.lorvetor.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer {
	private final Set<String> users = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		final SdkServer s = new SdkServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/user/verify", ex -> answer(ex, s.verify(form(ex))));
		server.createContext("/pay/order", ex -> answer(ex, s.order(form(ex))));
		server.start();
		return server;
	}

	/** Success for a non-empty uid and session; says whether the uid is new. */
	String verify(Map<String, String> p) {
		String uid = p.get("uid");
		if (isEmpty(uid) || isEmpty(p.get("session"))) {
			return "{\"success\":false,\"msg\":\"登录校验失败.\"}";
		}
		return "{\"success\":true,\"uid\":" + q(uid) + ",\"token\":" + q(UUID.randomUUID().toString())
				+ ",\"isNew\":" + users.add(uid) + "}";
	}

	/** An order for a game order id and a price above 0, the amount in fen. */
	String order(Map<String, String> p) {
		String orderId = p.get("orderId");
		float price;
		try {
			price = Float.parseFloat(p.get("price"));
		} catch (RuntimeException e) {
			price = 0;
		}
		if (isEmpty(orderId) || price <= 0) {
			return "{\"success\":false,\"msg\":\"订单无效.\"}";
		}
		return "{\"success\":true,\"CpOrderId\":" + q("xw" + UUID.randomUUID().toString().replace("-", ""))
				+ ",\"CpUserInfo\":" + q(orderId) + ",\"Amount\":" + Math.round(price * 100) + "}";
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		for (String pair : out.toString("UTF-8").split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return p;
	}

	private static void answer(HttpExchange ex, String json) throws IOException {
		byte[] body = json.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
