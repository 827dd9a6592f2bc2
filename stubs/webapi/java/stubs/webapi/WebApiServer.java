/*
 * Stand-in for the app's web API (store_ip.php and the streaming endpoint), which can't be had
 * here: a small HTTP server on 127.0.0.1, started in-process on a free port by whoever runs the
 * app under Robolectric. Test side only; it never ships in the app.
 */
package stubs.webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebApiServer {
    /** The system property that holds host:port of the running server; LocalHttpsProvider reads it. */
    public static final String ADDRESS_PROPERTY = "webapi.address";

    private final HttpServer server;
    /** Caller address to whether it has clicked an ad. */
    private final Map<String, Boolean> clicks = new ConcurrentHashMap<>();
    /** Episode address to its video URL and download URL, from episodes.tsv. */
    private final Map<String, String[]> episodes = new HashMap<>();

    public WebApiServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WebApiServer.class.getResourceAsStream("/episodes.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t");
                episodes.put(fields[0], new String[] {fields[1], fields[2]});
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(ADDRESS_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body;
        if (exchange.getRequestURI().getPath().equals("/api/anime/v1/store_ip.php")) {
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            boolean clicked = "true".equals(query.get("click")) || clicks.getOrDefault(caller, false);
            clicks.put(caller, clicked);
            body = "{\"ads\": " + !clicked + "}";
        } else {
            String[] episode = episodes.get(query.get("url"));
            body = episode == null ? "{\"status\":\"failed\"}"
                    : "{\"status\":\"success\",\"video\":\"" + episode[0] + "\",\"download\":\"" + episode[1] + "\"}";
        }
        byte[] bytes = (body + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
