/*
 * Stand-in for the app's content server (api.example and media-host.example), which cannot be
 * had here. It serves a content folder: an endpoint X.php answers with the URLs of the files in
 * the folder X of the content folder, in the shape the app reads, and every other path serves the
 * file at that path. Start: java stubs/contentserver/ContentServer.java FOLDER [PORT, default 80]
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

public class ContentServer {
    /**
     * Endpoints that answer {"key":[urls]}; every other endpoint answers [[urls]].
     */
    private static final Map<String, String> KEYS =
            Map.of("goodmorning.php", "AllDetails", "alltattoo.php", "coupletattoo");

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
    }

    public static HttpServer start(final File root, int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(root, exchange);
            }
        });
        server.start();
        return server;
    }

    private static void answer(File root, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        byte[] body;
        if (path.endsWith(".php")) {
            String folder = path.substring(0, path.length() - ".php".length());
            String[] names = new File(root, folder).list();
            names = names == null ? new String[0] : names;
            Arrays.sort(names);
            StringBuilder urls = new StringBuilder("[");
            for (String name : names) {
                if (new File(root, folder + "/" + name).isFile()) {
                    urls.append(urls.length() > 1 ? "," : "").append('"')
                            .append(url(exchange.getRequestHeaders().getFirst("Host"), folder + "/" + name))
                            .append('"');
                }
            }
            urls.append(']');
            String key = KEYS.get(file.getName());
            String json = key == null ? "[" + urls + "]" : "{\"" + key + "\":" + urls + "}";
            body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            String type = URLConnection.guessContentTypeFromName(file.getName());
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The address of a file on the host the request came to; characters that a URL or the JSON
     * string cannot hold are escaped.
     */
    private static String url(String host, String path) {
        try {
            return new URI("http", host, path, null, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
