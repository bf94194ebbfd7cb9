/*
 * Stand-in server for the web sites that the news and events screens read, which this machine
 * cannot reach: www.mesto.example (the city's RSS news feed, read by Aktuality), kulturafm.cz
 * (the event listing by category, read by Udalosti) and api.eventsaround.me (events around the
 * city, read by Udalosti). It answers only from the records in a folder named at its start, one
 * plain text file a site named after its host (www.mesto.example.txt, kulturafm.cz.txt,
 * api.eventsaround.me.txt), one record a line, fields tab-separated:
 *   www.mesto.example.txt    title, link, description, pubDate (RFC 822)
 *   kulturafm.cz.txt         category, date, type, name, place, path of the event's page
 *   api.eventsaround.me.txt  name, start, address, latitude, longitude
 * A missing file gives no records. It listens on 127.0.0.1 port 80; the hosts file beside it
 * points the sites' names there.
 *
 * Start: java stubs/StubServer.java FOLDER
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

	public static void main(String[] args) throws IOException {
		Path folder = Paths.get(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, folder);
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(e));
			}
		});
		server.start();
		System.out.println("listening on 127.0.0.1:80, records in " + folder);
	}

	static void answer(HttpExchange exchange, Path folder) throws IOException {
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		List<String[]> records = records(folder.resolve(host + ".txt"));
		switch (host + exchange.getRequestURI().getPath()) {
		case "www.mesto.example/rss/rss-zpravy.php":
			send(exchange, 200, "application/rss+xml", news(records));
			break;
		case "kulturafm.cz/index.php":
			send(exchange, 200, "text/html", eventTable(records, query.get("category")));
			break;
		case "api.eventsaround.me/search":
			send(exchange, 200, "text/xml", eventsAround(records, Integer.parseInt(query.get("limit"))));
			break;
		default:
			send(exchange, 404, "text/plain", "not found");
		}
	}

	static String news(List<String[]> records) {
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
				+ "<title>Zprávy</title><link>http://www.mesto.example/</link><description>Zprávy z města</description>\n");
		for (String[] r : records)
			rss.append("<item><title>").append(escape(r[0])).append("</title><link>").append(escape(r[1]))
					.append("</link><description>").append(escape(r[2])).append("</description><pubDate>")
					.append(escape(r[3])).append("</pubDate></item>\n");
		return rss.append("</channel></rss>\n").toString();
	}

	// one row an event of the category: date, type, name (a link to its page), place
	static String eventTable(List<String[]> records, String category) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Program</title></head>"
				+ "<body>\n<table class=\"ev_table2\">");
		for (String[] r : records)
			if (r[0].equals(category))
				html.append("<tr><td><span>").append(escape(r[1])).append("</span></td><td><span>").append(escape(r[2]))
						.append("</span></td><td><a href=\"").append(escape(r[5])).append("\">").append(escape(r[3]))
						.append("</a></td><td><span>").append(escape(r[4])).append("</span></td></tr>");
		return html.append("</table>\n</body></html>\n").toString();
	}

	static String eventsAround(List<String[]> records, int limit) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<events>\n");
		for (String[] r : records.subList(0, Math.min(limit, records.size())))
			xml.append("<event><name>").append(escape(r[0])).append("</name><when><start>").append(escape(r[1]))
					.append("</start></when><location><address>").append(escape(r[2])).append("</address><latitude>")
					.append(escape(r[3])).append("</latitude><longitude>").append(escape(r[4]))
					.append("</longitude></location></event>\n");
		return xml.append("</events>\n").toString();
	}

	static List<String[]> records(Path file) throws IOException {
		List<String[]> records = new ArrayList<>();
		if (Files.exists(file))
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8))
				if (!line.isBlank())
					records.add(line.split("\t", -1));
		return records;
	}

	static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				String[] nameValue = pair.split("=", 2);
				query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		return query;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
