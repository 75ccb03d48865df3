/*
 * Stand-in for the servers the app talks to over HTTP, run on this machine (loopback only).
 * - POST /api/v2/app_user (app=..&uuid=..): the backend's device-key registration; issues one
 *   user_key per uuid and keeps it, answering {"user_key": "..."}.
 * - POST /collect: Google Analytics' Measurement Protocol; keeps each body received (collectedBodies())
 *   and answers 200.
 * - GET /<path>: any other path is served from the folder given to start() (the terms/privacy JSON,
 *   the sleep advice JSON, ad images), with the content type of its extension, 404 when the file is missing.
 * The app is pointed at it through system properties (see README.md): bpnote.backend.url,
 * bpnote.agreedialog.url, bpnote.service.url, bpnote.analytics.url.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer {

    private final HttpServer server;
    private final File root;
    private final Map<String, String> userKeys = new ConcurrentHashMap<>();
    private final List<String> collected = new CopyOnWriteArrayList<>();

    private StandInServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v2/app_user", this::appUser);
        server.createContext("/collect", this::collect);
        server.createContext("/", this::file);
        server.start();
    }

    /** Starts a server on a free loopback port; files are served from root. */
    public static StandInServer start(File root) throws IOException {
        return new StandInServer(root);
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies POSTed to /collect so far, oldest first. */
    public List<String> collectedBodies() {
        return new ArrayList<>(collected);
    }

    private void appUser(HttpExchange exchange) throws IOException {
        String uuid = null;
        for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("uuid")) {
                uuid = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || uuid == null || uuid.isEmpty()) {
            send(exchange, 400, "{\"error\":\"uuid required\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = userKeys.computeIfAbsent(uuid, u -> UUID.randomUUID().toString().replace("-", ""));
        send(exchange, 200, ("{\"user_key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private void collect(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, new byte[0]);
            return;
        }
        collected.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        send(exchange, 200, new byte[0]);
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
            // a web host answers a missing file with a short page, as the app's hosts do
            send(exchange, 404, "404 Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
