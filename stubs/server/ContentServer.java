/*
 * Stand-in for the app's content servers, which can't be had here: a small HTTP server on this
 * machine that the app reaches as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so that the app's URLs stay as written. It serves each file by host and
 * path from stubs/content, answers app-server.example/app/buscador.php?Buscar=T with the entries of
 * stubs/glosario.xml whose title holds T (case ignored), and answers 404 to anything else.
 *
 * Start it from the project's root: java stubs/server/ContentServer.java PORT
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {
	private static final Path CONTENT = Paths.get("stubs", "content").toAbsolutePath();
	private static final Path GLOSARIO = Paths.get("stubs", "glosario.xml");
	private static final Pattern ARCHIVO = Pattern.compile("<archivo>.*?</archivo>", Pattern.DOTALL);
	private static final Pattern TITULO = Pattern.compile("<titulo>(.*?)</titulo>", Pattern.DOTALL);

	private final HttpServer mServer;

	private ContentServer(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	/** Starts a server on the port, or on a free one when the port is 0. */
	public static ContentServer start(int port) throws IOException {
		return new ContentServer(port);
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		// Through a proxy the request line carries the whole URL; asked directly, the Host header.
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").split(":")[0];
		byte[] body = null;

		if ("app-server.example".equals(host) && "/app/buscador.php".equals(uri.getPath())) {
			body = buscar(parameter(uri.getRawQuery(), "Buscar"));
		} else {
			Path file = CONTENT.resolve(host + uri.getPath()).normalize();
			if (file.startsWith(CONTENT) && Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
			}
		}

		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static String parameter(String query, String name) {
		if (query != null) {
			// HttpServer hands the request line over one char per byte: a term sent raw is UTF-8.
			query = new String(query.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}

	/** The glossary feed of the entries whose title holds the term, in ISO-8859-1 as the real one. */
	private static byte[] buscar(String term) throws IOException {
		if (term == null) {
			return null;
		}
		String glosario = new String(Files.readAllBytes(GLOSARIO), StandardCharsets.ISO_8859_1);
		StringBuilder feed = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<dependencia>\n");
		Matcher archivo = ARCHIVO.matcher(glosario);
		while (archivo.find()) {
			Matcher titulo = TITULO.matcher(archivo.group());
			if (titulo.find() && titulo.group(1).toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) {
				feed.append(archivo.group()).append('\n');
			}
		}
		return feed.append("</dependencia>\n").toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	public static void main(String[] args) throws IOException {
		ContentServer server = start(Integer.parseInt(args[0]));
		System.out.println("ContentServer on 127.0.0.1:" + server.getPort() + ", content in " + CONTENT);
	}
}
