/*
 * Stand-in for the app-list server that the app reads its "more apps" lists from (that server
 * cannot be had here). Serves GET /splash_1/<suffix> and /exit_1/<suffix> from the data files
 * lists/splash_1/<suffix>.json and lists/exit_1/<suffix>.json beside it, and answers 404 to
 * anything else. Listens on 127.0.0.1 only.
 *
 * Run: java stubs/server/listserver/ListServer.java [port] [lists folder]   (defaults 8099, stubs/server/lists)
 */
package listserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ListServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path lists = Paths.get(args.length > 1 ? args[1] : "stubs/server/lists");
        start(port, lists);
        System.out.println("List server on http://127.0.0.1:" + port + "/ serving " + lists.toAbsolutePath());
    }

    /**
     * Starts serving on 127.0.0.1; port 0 takes a free one (see getAddress().getPort()).
     */
    public static HttpServer start(int port, Path lists) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            Path file = null;
            // "", "splash_1" or "exit_1", and a suffix without path separators
            if (parts.length == 3 && (parts[1].equals("splash_1") || parts[1].equals("exit_1"))
                    && "GET".equals(exchange.getRequestMethod()) && !parts[2].startsWith(".")) {
                file = lists.resolve(parts[1]).resolve(parts[2] + ".json");
            }
            byte[] body;
            int code;
            if (file != null && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                code = 200;
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } else {
                body = "Not found".getBytes("UTF-8");
                code = 404;
            }
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
