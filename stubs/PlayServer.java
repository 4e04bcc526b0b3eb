/*
 * Stand-in for the play service that ESPlayer calls: not the real service. It answers
 * GET js/v1/play from a folder of media, one sub-folder a resource, and serves that folder's files.
 *
 *   java stubs/PlayServer.java <media folder> <port>    (port 0 picks a free one; it prints the port)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class PlayServer {

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            try {
                handle(root, exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    private static void handle(Path root, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/js/v1/play")) {
            Path file = root.resolve(path.substring(1));
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
            return;
        }
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String resNo = query.get("resNo");
        String token = query.get("token");
        if (token == null || token.isEmpty()) {
            send(exchange, 403, new byte[0]);
            return;
        }
        if (resNo == null || resNo.isEmpty() || !Files.isDirectory(root.resolve(resNo))) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"
                + URLEncoder.encode(resNo, StandardCharsets.UTF_8) + "/";
        StringBuilder json = new StringBuilder();
        if (Files.exists(root.resolve(resNo).resolve("playlist.m3u8"))) {
            json.append("\"playlist\":\"").append(base).append("playlist.m3u8\"");
        }
        if (Files.exists(root.resolve(resNo).resolve("index.html"))) {
            json.append(json.length() > 0 ? "," : "").append("\"url\":\"").append(base)
                    .append("index.html?token=").append(URLEncoder.encode(token, StandardCharsets.UTF_8)).append('"');
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, ("{\"args\":{" + json + "}}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
