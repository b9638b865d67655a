package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the splash screen's config server: a small HTTP server on 127.0.0.1 that answers
 * the POST app.listeners.SplashApiRequest sends to /config (header X-API-KEY, form params app_id
 * and type). It reads stubs/config.json from the working directory at start: "api_key" the
 * accepted key, "app_ids" the known app ids, "response" the JSON body to answer. A wrong or
 * missing X-API-KEY gets 401, an unknown app_id 404, another method than POST 405, another path
 * 404; otherwise 200 with the body.
 */
public class ConfigServer {
    public static final String DATA_FILE = "stubs/config.json";
    public static final String PATH = "/config";

    public final HttpServer server;
    public final String apiKey;
    public final Set<String> appIds;
    public final String body;

    public ConfigServer(HttpServer server, String apiKey, Set<String> appIds, String body) {
        this.server = server;
        this.apiKey = apiKey;
        this.appIds = appIds;
        this.body = body;
    }

    public static ConfigServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        JSONObject data;
        Set<String> appIds = new HashSet<>();
        try {
            data = new JSONObject(text);
            JSONArray ids = data.getJSONArray("app_ids");
            for (int i = 0; i < ids.length(); i++) {
                appIds.add(ids.getString(i));
            }
        } catch (JSONException e) {
            throw new IOException("Bad " + DATA_FILE, e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ConfigServer configServer = new ConfigServer(server, data.optString("api_key"), appIds, String.valueOf(data.opt("response")));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                configServer.handle(exchange);
            }
        });
        server.start();
        return configServer;
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "{\"error\":\"not found\"}");
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"error\":\"method not allowed\"}");
            } else if (!apiKey.equals(exchange.getRequestHeaders().getFirst("X-API-KEY"))) {
                send(exchange, 401, "{\"error\":\"unauthorized\"}");
            } else {
                Map<String, String> params = parseForm(readAll(exchange.getRequestBody()));
                if (!appIds.contains(params.get("app_id"))) {
                    send(exchange, 404, "{\"error\":\"unknown app\"}");
                } else {
                    send(exchange, 200, body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    public static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** application/x-www-form-urlencoded, as Volley sends getParams(). */
    public static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
