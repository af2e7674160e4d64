/*
 * Stand-in for the game's server, which can't be had: a small HTTP server on loopback.
 * It answers the update check with the latest version it was given, and records, prints and
 * acknowledges each channel and device report.
 * Start: java stubs/gameserver/GameServer.java PORT VERSION_CODE APK_URL FORCED
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
	/** Each report as "channel=..." or "imei=...". */
	public final List<String> reports = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public GameServer(int port, int versionCode, String apkUrl, boolean forced) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String latest = "{\"versionCode\":" + versionCode + ",\"apkURL\":\"" + apkUrl + "\",\"force\":" + forced + "}";
		server.createContext("/RTSys/getLastVersion.action", exchange -> answer(exchange, 200, latest));
		server.createContext("/RTSys/report.action", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			if (query == null || !query.matches("(channel|imei)=[^&]+")) {
				answer(exchange, 400, "refused");
				return;
			}
			String report = URLDecoder.decode(query, StandardCharsets.UTF_8);
			System.out.println("GameServer: report " + report);
			reports.add(report);
			answer(exchange, 200, "ok");
		});
		server.start();
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new GameServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], Boolean.parseBoolean(args[3]));
		System.out.println("GameServer: listening on 127.0.0.1:" + args[0]);
	}
}
