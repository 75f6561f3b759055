package jp.calberia.free.stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's ranking server, which can't be had here: a small HTTP server on
 * 127.0.0.1. A form POSTed to .../rank3_send.php (ap, sc) is kept with the other scores of its ap,
 * and the reply is the posted score's place among them and an entry id, tab-separated. The game's
 * URLs stay as they are: proxy() points the JVM's HTTP at this server.
 */
public class RankServer {
	final HttpServer m_hs;
	final Map<String, List<Integer>> m_scores = new HashMap<String, List<Integer>>();
	int m_iEntries;

	public RankServer() throws IOException {
		m_hs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_hs.createContext("/", this::handle);
		m_hs.start();
	}
	/** Sends every http:// request of this JVM to this server. */
	public void proxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(m_hs.getAddress().getPort()));
	}
	public void stop() {
		m_hs.stop(0);
	}
	synchronized void handle(HttpExchange ex) throws IOException {
		int code = 404;
		String reply = "not found";
		if (ex.getRequestURI().getPath().endsWith("/rank3_send.php") && ex.getRequestMethod().equals("POST")) {
			Map<String, String> form = new HashMap<String, String>();
			for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] p = kv.split("=", 2);
				if (p.length == 2) form.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
			}
			try {
				int sc = Integer.parseInt(form.get("sc"));
				List<Integer> l = m_scores.computeIfAbsent(form.get("ap"), k -> new ArrayList<Integer>());
				l.add(sc);
				int place = 1;
				for (int s : l) if (s > sc) place++;
				code = 200;
				reply = place + "\t" + (++m_iEntries);
			} catch (NumberFormatException e) {
				code = 400;
				reply = "bad score";
			}
		}
		byte[] b = reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
