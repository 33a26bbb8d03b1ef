/*
 * Stand-in for the promotion server (the maker's server, which can't be had here): serves the
 * promoted-apps and ads lists, their icons and the app links from the data files in stubs/promotion
 * on 127.0.0.1 port 80. stubs/hosts points the server's host names here.
 */
package stubs.promotion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Properties;

public class PromotionServer {

    public static final int PORT = 80;

    private static HttpServer server;

    /**
     * Serves each file under dataDir at its path (v1/api/applists, v1/api/adlists, icons/...), and
     * answers a path listed in dataDir/redirects.properties with a 302 to its address. A server this
     * class started before is stopped first.
     */
    public static synchronized void start(final File dataDir) throws IOException {
        stop();
        final Properties redirects = new Properties();
        File redirectsFile = new File(dataDir, "redirects.properties");
        if (redirectsFile.isFile()) {
            InputStream in = new FileInputStream(redirectsFile);
            try {
                redirects.load(in);
            } finally {
                in.close();
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(dataDir, path);
                if (redirects.containsKey(path)) {
                    exchange.getResponseHeaders().set("Location", redirects.getProperty(path));
                    exchange.sendResponseHeaders(302, -1);
                } else if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
