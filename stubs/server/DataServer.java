// Replacement for the data web services and the two news feeds, which can't be reached here: an
// HTTP server on 127.0.0.1 port 80 that answers GET and POST with the bytes stored in a data
// folder, one file per URL: <folder>/<host><path>[?<query>], and <folder>/<host>/index for a URL
// with no path. Where no file is stored it answers 404. The hosts file next to this folder maps
// the app's host names to 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DataServer {

	public static HttpServer start(final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", (HttpExchange exchange) -> {
			String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			String path = exchange.getRequestURI().getRawPath();
			if (path.endsWith("/")) path += "index";
			String query = exchange.getRequestURI().getRawQuery();
			File file = new File(folder, host + path + (query == null ? "" : "?" + query));
			// The request body is read and dropped, so a POST gets the same stored answer whatever
			// it sends.
			exchange.getRequestBody().readAllBytes();
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]));
		System.out.println("Serveur de données sur 127.0.0.1:80, dossier " + args[0]);
	}
}
