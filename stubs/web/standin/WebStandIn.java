/*
 * Stand-in for the web servers that MainActivity calls by name, which can't be reached here.
 * On 127.0.0.1 it serves data.example (http, port 80) from the files of stubs/web/data.example,
 * and en.wikipedia.org (https, port 443) answers the query API's extracts from the articles in
 * stubs/web/wikipedia.txt (a title, a tab, the intro text). The names reach it through
 * stubs/web/hosts (-Djdk.net.hosts.file) and the JVM trusts its key, stubs/web/standin.p12
 * (-Djavax.net.ssl.trustStore): both are set in surefire's argLine.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebStandIn {

	static final String DIR = "stubs/web/";
	static boolean started;

	/** Starts both servers, once per JVM. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		HttpServer data = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		data.createContext("/", WebStandIn::file);
		data.start();

		char[] password = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(DIR + "standin.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(factory.getKeyManagers(), null, null);
		HttpsServer wikipedia = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		wikipedia.setHttpsConfigurator(new HttpsConfigurator(ssl));
		wikipedia.createContext("/w/api.php", WebStandIn::extract);
		wikipedia.start();
		started = true;
	}

	/** data.example: the file named by the path, with a generic type so that getContent() gives a stream. */
	static void file(HttpExchange exchange) throws IOException {
		File file = new File(DIR + "data.example" + exchange.getRequestURI().getPath());
		if (file.isFile()) {
			send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The query API's answer (format=json) for the title asked: its page with the extract, or a missing page. */
	static void extract(HttpExchange exchange) throws IOException {
		String title = "";
		for (String parameter : exchange.getRequestURI().getRawQuery().split("&")) {
			if (parameter.startsWith("titles=")) {
				// The whole value is taken as one title, where the real API splits several titles
				// on |.
				title = URLDecoder.decode(parameter.substring(7), StandardCharsets.UTF_8);
			}
		}
		String page = "\"-1\":{\"ns\":0,\"title\":" + json(title) + ",\"missing\":\"\"}";
		List<String> articles = Files.readAllLines(Paths.get(DIR + "wikipedia.txt"), StandardCharsets.UTF_8);
		for (int i = 0; i < articles.size(); i++) {
			String[] article = articles.get(i).split("\t", 2);
			// Only an exact match counts; the real API normalizes the title, such as its first
			// letter and underscores, and reports that under normalized.
			if (article[0].equals(title)) {
				page = "\"" + (i + 1) + "\":{\"pageid\":" + (i + 1) + ",\"ns\":0,\"title\":" + json(title)
						+ ",\"extract\":" + json(article[1]) + "}";
			}
		}
		String answer = "{\"batchcomplete\":\"\",\"query\":{\"pages\":{" + page + "}}}";
		send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	/** A JSON string as the API writes it: non-ASCII characters as \\uXXXX escapes. */
	static String json(String text) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
