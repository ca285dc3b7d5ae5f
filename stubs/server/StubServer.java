/*
 * Stands in for the app's server, which can't be had here: a small program on the JDK's HTTP
 * server that answers only the requests RequestUtility sends, from the data file data.tsv.
 *   GET  /projects/{id}/wikis?offset=..&limit=..  a page of the project's wikis (empty past the end)
 *   POST /surveys/{id}/answers?draft=..           keeps and prints the posted answers
 *   GET  /videos/{id}/streaming_url               a streaming URL for a video the data file knows
 * Run by itself: java stubs/server/StubServer.java PORT [DATA_FILE]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StubServer {
    private final HttpServer server;
    /** Project id -> its wikis as {id, title}, in the data file's order. */
    private final Map<String, List<String[]>> wikis = new HashMap<>();
    private final Set<String> videos = new HashSet<>();
    /** Every survey answer posted, as "survey id, draft flag: body". */
    public final List<String> answers = Collections.synchronizedList(new ArrayList<>());

    public StubServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] field = line.split("\t");
            if (field[0].equals("wiki")) {
                wikis.computeIfAbsent(field[1], k -> new ArrayList<>()).add(new String[] {field[2], field[3]});
            } else if (field[0].equals("video")) {
                videos.add(field[1]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // "", what, id, request
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        String request = path.length == 4 ? path[1] + "/" + path[3] : "";
        int status = 200;
        String body;
        if (request.equals("projects/wikis")) {
            List<String[]> all = wikis.getOrDefault(path[2], List.of());
            int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
            int end = Math.min(all.size(), offset + Integer.parseInt(query.getOrDefault("limit", "20")));
            StringBuilder page = new StringBuilder("{\"wikis\":[");
            for (int i = offset; i < end; i++) {
                page.append(i > offset ? "," : "").append("{\"id\":").append(quote(all.get(i)[0]))
                        .append(",\"title\":").append(quote(all.get(i)[1])).append('}');
            }
            body = page.append("]}").toString();
        } else if (request.equals("surveys/answers") && exchange.getRequestMethod().equals("POST")) {
            String posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answers.add(path[2] + ", draft " + query.get("draft") + ": " + posted);
            System.out.println("Survey " + path[2] + " answers (draft " + query.get("draft") + "): " + posted);
            body = "{\"status\":\"ok\"}";
        } else if (request.equals("videos/streaming_url") && videos.contains(path[2])) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            body = "{\"url\":" + quote("http://" + host + "/streams/" + path[2] + "/video.mp4") + "}";
        } else {
            status = 404;
            body = "{\"error\":" + quote("Not found: " + exchange.getRequestURI().getPath()) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]),
                Path.of(args.length > 1 ? args[1] : "stubs/server/data.tsv"));
        System.out.println("Stub server on http://127.0.0.1:" + server.port());
    }
}
