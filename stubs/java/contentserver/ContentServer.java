// Stand-in for the app's content servers: a small local HTTP server (127.0.0.1) that answers the app's API calls from stubs/server/data.json.
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves GET /config (every host alias mapped to "<base><alias>/") and, under each alias,
 * the endpoints handled by {@link ContentHandler}. Params come from the query string and, for
 * POST, from the form body.
 */
public class ContentServer {

    static final String[] ALIASES = {"gk_main_host", "translater_host", "video_content",
            "leaderboard_host", "gk_paid", "host_word_translate"};

    private final HttpServer server;
    private final ContentHandler handler;

    private ContentServer(HttpServer server, ContentHandler handler) {
        this.server = server;
        this.handler = handler;
    }

    public static ContentServer start(int port, String dataFile) throws IOException {
        ContentHandler handler = new ContentHandler(dataFile == null ? "stubs/server/data.json" : dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentServer cs = new ContentServer(http, handler);
        http.createContext("/", cs::handle);
        // Worker threads are daemons, so they never keep the JVM alive by themselves; main keeps
        // the process running by joining its own thread.
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return cs;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ContentServer cs = start(port, args.length > 1 ? args[1] : null);
        System.out.println(cs.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            cs.stop();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/")) path = path.substring(1);
            String alias = "";
            int slash = path.indexOf('/');
            // The check slash > 0 needs a non-empty first segment: "gk_paid/list" gives alias
            // gk_paid and path list, while "other/list" keeps its full path and an empty alias.
            if (slash > 0 && isAlias(path.substring(0, slash))) {
                alias = path.substring(0, slash);
                path = path.substring(slash + 1);
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                // Body pairs are parsed after the query string, so a key that appears in both
                // takes the value from the body.
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            String lower = path.toLowerCase();
            if (lower.endsWith(".pdf") || lower.endsWith(".png") || lower.endsWith(".jpg")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] file = handler.file(name);
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, lower.endsWith(".pdf") ? "application/pdf" : lower.endsWith(".png") ? "image/png" : "image/jpeg", file);
                }
                return;
            }
            JsonElement reply;
            if (path.equals("config") || path.equals("get-config")) {
                JsonObject hosts = new JsonObject();
                for (String a : ALIASES) hosts.addProperty(a, baseUrl() + a + "/");
                JsonObject config = new JsonObject();
                config.add("hosts", hosts);
                reply = config;
            } else {
                String base = baseUrl() + (alias.isEmpty() ? "" : alias + "/");
                reply = handler.answer(path, params, base);
            }
            if (reply == null) {
                send(ex, 404, "application/json", "{\"error\":\"unknown endpoint\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean isAlias(String s) {
        for (String a : ALIASES) if (a.equals(s)) return true;
        return false;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        // For HEAD requests the length header is set by hand, because passing -1 to
        // sendResponseHeaders tells HttpServer that no body follows.
        if (head) ex.getResponseHeaders().set("Content-Length", "" + body.length);
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(body);
        }
    }

    private static void parseForm(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
