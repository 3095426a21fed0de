// Stand-in for the app's content server: serves the endpoints of AudiojoyApi from catalogue.json and media/ beside this file.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentServer {

    private static final File DIR = new File(System.getProperty("user.dir"), "stubs/server");

    private final HttpServer http;
    private final JsonObject catalogue;
    private final List<String> postedEmails = new CopyOnWriteArrayList<>();

    private ContentServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String json = new String(Files.readAllBytes(new File(DIR, "catalogue.json").toPath()), StandardCharsets.UTF_8);
        catalogue = new Gson().fromJson(json.replace("{base}", root()), JsonObject.class);
        http.createContext("/", this::handle);
    }

    public static ContentServer start() throws IOException {
        ContentServer server = new ContentServer();
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return root() + "api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Raw JSON bodies posted to postemail.php, in order. */
    public List<String> postedEmails() {
        return postedEmails;
    }

    private String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String id = query != null && query.startsWith("id=") ? query.substring(3) : null;
        JsonObject app = catalogue.getAsJsonObject("app");
        JsonElement answer = null;
        switch (path) {
            case "/api/getapp.php":
                answer = app;
                break;
            case "/api/getfeaturedcontentgroups.php":
                JsonArray featured = new JsonArray();
                for (JsonElement groupId : catalogue.getAsJsonArray("featured")) {
                    featured.add(find(app.getAsJsonArray("iaps"), "contentGroupId", groupId.getAsString()));
                }
                answer = featured;
                break;
            case "/api/getcontentgroup.php":
                JsonObject group = find(app.getAsJsonArray("iaps"), "contentGroupId", id);
                answer = group == null ? null : group.get("tracks");
                break;
            case "/api/getcontent.php":
                JsonArray found = new JsonArray();
                for (JsonElement g : app.getAsJsonArray("iaps")) {
                    JsonObject track = find(g.getAsJsonObject().getAsJsonArray("tracks"), "id", id);
                    if (track != null) {
                        found.add(track);
                    }
                }
                answer = found.size() == 0 ? null : found;
                break;
            case "/api/getdrips.php":
            case "/api/getpromos.php":
            case "/api/getsounds.php":
                answer = catalogue.get(path.substring(8, path.length() - 4));
                break;
            case "/api/postemail.php":
                postedEmails.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
        }
        File media = new File(DIR, "media/" + new File(path).getName());
        if (answer != null) {
            send(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/") && media.isFile()) {
            send(exchange, path.endsWith(".png") ? "image/png" : "audio/wav", Files.readAllBytes(media.toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
