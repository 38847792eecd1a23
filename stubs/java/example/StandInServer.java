/*
 * Stand-in for the servers the code names under *.example hosts (stubs/hosts points them at this
 * machine). One HTTP server answers every path:
 *   /sdk  the statistics server (gather.stats.example): checks each post's game, server, msg and
 *         the msg's md5 hash, prints it, and answers 200 only when the hash matches (400 if not).
 *   /billing/services  the billing notify service (payments.example, pay-app.billing.example):
 *         prints each notification and answers {"status":"1"}, gzipped gzipRounds times (0 to 2).
 *   /upgrade/  the plugin upgrade service (release.upgrade.example): for ?bundle_id=..&version=..
 *         answers {"status":"0"} when it holds no plugin newer than that version, otherwise
 *         {"status":"1","_PackgeURL":".../upgrade/iydpay.apk"}, and serves that plugin file.
 *   /fee/paylist, /fee/smsresult  the SMS fee server (sms.fee.example): lists the SMS fee points
 *         (yuan) of the setting fee.sms (default 2,4,6,8,10), and answers every SMS result unpaid
 *         (result key smsResultKey, "01"; tests may give the limit keys "07", "08" or paid "00").
 * Start it with: mvn -q compile exec:java -Dexec.args="80 [plugin-file plugin-version]" (the port;
 * the code's URLs use 80).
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class StandInServer {
	private final HttpServer server;
	/** Each statistics message received with a matching hash. */
	public final List<String> stats = Collections.synchronizedList(new ArrayList<String>());
	/** Each billing notification's form body. */
	public final List<String> notifications = Collections.synchronizedList(new ArrayList<String>());
	public int gzipRounds = 0;
	/** The plugin the upgrade service offers, and its version; none when null. */
	public byte[] plugin;
	public String pluginVersion;
	public String smsFee = System.getProperty("fee.sms", "2,4,6,8,10");
	public String smsResultKey = "01";

	public StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sdk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, stats(body(exchange)), new byte[0]);
			}
		});
		server.createContext("/billing/services", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String body = body(exchange);
				notifications.add(body);
				System.out.println("billing: notification " + exchange.getRequestURI() + " " + body);
				byte[] answer = "{\"status\":\"1\"}".getBytes(StandardCharsets.UTF_8);
				for (int i = 0; i < gzipRounds; i++) {
					answer = gzip(answer);
				}
				answer(exchange, 200, answer);
			}
		});
		server.createContext("/upgrade/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				if (exchange.getRequestURI().getPath().endsWith("/iydpay.apk") && plugin != null) {
					answer(exchange, 200, plugin);
					return;
				}
				String query = String.valueOf(exchange.getRequestURI().getQuery());
				System.out.println("upgrade: check " + query);
				boolean newer = plugin != null && !query.contains("version=" + pluginVersion);
				answer(exchange, 200, (newer ? "{\"status\":\"1\",\"_PackgeURL\":\"http://release.upgrade.example/upgrade/iydpay.apk\"}"
						: "{\"status\":\"0\"}").getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/fee/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String uri = exchange.getRequestURI().toString();
				System.out.println("fee: " + uri);
				String answer = uri.startsWith("/fee/paylist")
						? "{\"result\":{\"resultcode\":0,\"resultmsg\":\"ok\"},\"smsFee\":[" + smsFee + "]}"
						: "{\"result\":{\"resultcode\":0,\"resultmsg\":\"" + ("00".equals(smsResultKey) ? "扣费成功" : "未扣费")
								+ "\"},\"resultKey\":\"" + smsResultKey + "\"}";
				answer(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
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

	static byte[] gzip(byte[] bytes) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream zip = new GZIPOutputStream(out);
		zip.write(bytes);
		zip.close();
		return out.toByteArray();
	}

	static void answer(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(Integer.parseInt(args[0]));
		if (args.length > 2) {
			server.plugin = Files.readAllBytes(Paths.get(args[1]));
			server.pluginVersion = args[2];
		}
	}
}
