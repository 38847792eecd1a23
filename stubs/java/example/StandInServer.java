/*
 * Stand-in for the servers the code names under *.example hosts (stubs/hosts points them at this
 * machine). One HTTP server answers every path:
 *   /sdk  the statistics server (gather.stats.example): checks each post's game, server, msg and
 *         the msg's md5 hash, prints it, and answers 200 only when the hash matches (400 if not).
 * Start it with: mvn -q compile exec:java -Dexec.args=80 (the port; the code's URLs use 80).
 */
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class StandInServer {
	private final HttpServer server;
	/** Each statistics message received with a matching hash. */
	public final List<String> stats = Collections.synchronizedList(new ArrayList<String>());

	public StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sdk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, stats(body(exchange)), "");
			}
		});
		server.start();
		System.out.println("stand-in server: listening on port " + port);
	}

	public void stop() {
		server.stop(0);
	}

	private int stats(String body) {
		try {
			JSONObject post = new JSONObject(body);
			String msg = post.getString("msg");
			boolean ok = md5(msg).equals(post.getString("hash"));
			System.out.println("stats: game=" + post.getString("game") + " server=" + post.getString("server")
					+ " msg=" + msg + (ok ? "" : " (bad hash)"));
			if (ok) {
				stats.add(msg);
				return 200;
			}
		} catch (Exception e) {
			System.out.println("stats: bad post " + body);
		}
		return 400;
	}

	static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	static String body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		new StandInServer(Integer.parseInt(args[0]));
	}
}
