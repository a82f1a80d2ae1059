/*
 * A stand-in for the app's web server, which can't be had here: a small working replacement, written
 * from the app's callers (Defult.WebServer, About_Files, Liked, Contact). It answers the form posts
 * to /Apps/ for any host name, so it can serve as the HTTP proxy that the app's fixed URL goes
 * through (-Dhttp.proxyHost / -Dhttp.proxyPort), and serves the audio files of one folder, each
 * named <file id>.<ext>. Download counts are kept in memory; contact messages are appended to
 * FOLDER/messages.txt.
 *
 * Start: java stubs/ir/ps/nava/stub/NavaServer.java PORT FOLDER
 */
package ir.ps.nava.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NavaServer {
	private final HttpServer server;
	private final File folder;
	private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		NavaServer server = new NavaServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " on 127.0.0.1:" + server.port());
	}

	/** Starts serving on 127.0.0.1 at the port (0: a free one). */
	public NavaServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Apps/", this::api);
		server.createContext("/files/", this::file);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The served file of that id, or null. */
	private File fileOf(String id) {
		File[] files = folder.listFiles((dir, name) -> id != null && name.startsWith(id + "."));
		return files == null || files.length == 0 ? null : files[0];
	}

	private void api(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		Map<String, String> answer = new LinkedHashMap<>();
		answer.put("err", "1");
		String action = String.valueOf(form.get("ides"));
		File file = fileOf(form.get(action.equals("getfile") ? "file_id" : "id"));
		if (action.equals("getfile") && file != null) {
			downloads.merge(form.get("file_id"), 1, Integer::sum);
			answer.put("err", "0");
			answer.put("link", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + file.getName());
		} else if (action.equals("getfileinfo") && file != null) {
			answer.put("err", "0");
			answer.put("downloads", Integer.toString(downloads.getOrDefault(form.get("id"), 0)));
		} else if (action.equals("bartarin")) {
			List<String> ids = new ArrayList<>();
			for (String name : folder.list((dir, name) -> name.matches("\\d+\\..+")))
				ids.add(name.substring(0, name.indexOf('.')));
			ids.sort((a, b) -> downloads.getOrDefault(b, 0) - downloads.getOrDefault(a, 0));
			answer.put("err", "0");
			answer.put("num", Integer.toString(ids.size()));
			for (int i = 0; i < ids.size(); i++)
				answer.put(Integer.toString(i + 1), ids.get(i));
		} else if (action.equals("sendcommand") && form.get("email") != null && form.get("msg") != null) {
			String line = form.get("macip") + "\t" + form.get("email") + "\t" + form.get("msg") + "\n";
			synchronized (this) {
				Files.writeString(new File(folder, "messages.txt").toPath(), line, StandardCharsets.UTF_8,
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
			answer.put("err", "0");
		}
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, String> e : answer.entrySet())
			json.append(json.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
		send(exchange, 200, json.append('}').toString().getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/files/".length());
		File file = new File(folder, name);
		if (name.contains("/") || !name.matches("\\d+\\..+") || !file.isFile())
			send(exchange, 404, new byte[0]);
		else
			send(exchange, 200, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}
}
