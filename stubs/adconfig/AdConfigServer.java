// Stand-in for the app maker's ad-config server, which can't be had here: it answers a POST at the
// given URL, on this machine, with the ad config it was given.
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class AdConfigServer {

    /** Serves config at url (a localhost URL) until the returned server is stopped. */
    public static HttpServer start(String url, String config) throws IOException {
        URI uri = URI.create(url);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            boolean post = exchange.getRequestMethod().equals("POST");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(post ? 200 : 405, post ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (post) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }
}
