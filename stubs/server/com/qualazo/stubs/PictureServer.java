// Stand-in for the app's picture server (not reachable here): serves stubs/picture/<n>/<word>.jpg over HTTP on localhost.
package com.qualazo.stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PictureServer {
	private static HttpServer server;

	/** Starts the server once, on the port of the app's net_address (http://localhost:PORT/), unless another test sandbox or run serves it already. */
	public static synchronized void start(String netAddress) throws Exception {
		if (server != null) return;
		int port = java.net.URI.create(netAddress).getPort();
		final File root = new File("stubs");
		try {
			server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		} catch (java.net.BindException e) {
			System.out.println("picture server port taken, served already: " + e);
			return;
		}
		server.createContext("/picture/", exchange -> {
			File f = new File(root, exchange.getRequestURI().getPath());
			boolean found = f.isFile() && f.getCanonicalPath().startsWith(root.getCanonicalPath());
			byte[] body = found ? Files.readAllBytes(f.toPath()) : new byte[0];
			exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}
}
