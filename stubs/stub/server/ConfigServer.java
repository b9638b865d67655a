package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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
        Json json = new Json(text);
        Map<String, Object> data = json.parseTop();
        Set<String> appIds = new HashSet<>();
        for (Object id : (List<?>) data.get("app_ids")) {
            appIds.add((String) id);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ConfigServer configServer = new ConfigServer(server, (String) data.get("api_key"), appIds, json.rawResponse);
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

    /** A small JSON reader for the data file; keeps the top-level "response" value as raw text. */
    public static class Json {
        public final String text;
        public int pos;
        public String rawResponse;

        public Json(String text) {
            this.text = text;
        }

        public Map<String, Object> parseTop() {
            skip();
            Map<String, Object> top = new HashMap<>();
            expect('{');
            skip();
            if (peek() == '}') {
                pos++;
                return top;
            }
            while (true) {
                skip();
                String key = parseString();
                skip();
                expect(':');
                skip();
                int start = pos;
                Object value = parseValue();
                if ("response".equals(key)) {
                    rawResponse = text.substring(start, pos);
                }
                top.put(key, value);
                skip();
                if (peek() == ',') {
                    pos++;
                    continue;
                }
                expect('}');
                return top;
            }
        }

        public Object parseValue() {
            char ch = peek();
            if (ch == '{') {
                Map<String, Object> map = new HashMap<>();
                pos++;
                skip();
                if (peek() == '}') {
                    pos++;
                    return map;
                }
                while (true) {
                    skip();
                    String key = parseString();
                    skip();
                    expect(':');
                    skip();
                    map.put(key, parseValue());
                    skip();
                    if (peek() == ',') {
                        pos++;
                        continue;
                    }
                    expect('}');
                    return map;
                }
            }
            if (ch == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                skip();
                if (peek() == ']') {
                    pos++;
                    return list;
                }
                while (true) {
                    skip();
                    list.add(parseValue());
                    skip();
                    if (peek() == ',') {
                        pos++;
                        continue;
                    }
                    expect(']');
                    return list;
                }
            }
            if (ch == '"') {
                return parseString();
            }
            int start = pos;
            while (pos < text.length() && ",}] \t\r\n".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            String word = text.substring(start, pos);
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            if (word.equals("null")) {
                return null;
            }
            try {
                return Double.valueOf(word);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Bad JSON value at " + start + " in " + DATA_FILE);
            }
        }

        public String parseString() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char ch = text.charAt(pos++);
                if (ch == '"') {
                    return sb.toString();
                }
                if (ch == '\\') {
                    char esc = text.charAt(pos++);
                    switch (esc) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u':
                            sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                            pos += 4;
                            break;
                        default: sb.append(esc);
                    }
                } else {
                    sb.append(ch);
                }
            }
        }

        public char peek() {
            if (pos >= text.length()) {
                throw new IllegalArgumentException("Unexpected end of " + DATA_FILE);
            }
            return text.charAt(pos);
        }

        public void expect(char ch) {
            if (peek() != ch) {
                throw new IllegalArgumentException("Expected '" + ch + "' at " + pos + " in " + DATA_FILE);
            }
            pos++;
        }

        public void skip() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
    }
}
