/*
 * Stand-in for the maker's servers (account, orders, refund, analytics, push, roles, config,
 * web login), which can't be had. One small HTTP server on 127.0.0.1; the port comes from the
 * system property "stubserver.port" (default 18080), and the app's config assets point there.
 * Each *Api class beside this one adds the endpoints of one part of the app. Answers are computed
 * from the request; nothing is canned.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class StubServer {

    /** One request: path, method, headers, query and body parameters merged, raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        public final String body;
        public final String clientIp;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            clientIp = ex.getRemoteAddress().getAddress().getHostAddress();
            body = read(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                try {
                    JSONObject json = new JSONObject(trimmed);
                    for (String key : json.keySet()) {
                        params.put(key, String.valueOf(json.get(key)));
                    }
                } catch (Exception ignored) {
                }
            } else if (type == null || type.contains("form") || trimmed.contains("=")) {
                parseForm(body);
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String def) {
            String value = params.get(key);
            return value == null ? def : value;
        }
    }

    /** Answers one request with a status and a body (JSON as a rule). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static HttpServer server;
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    /** Every request seen, newest last, so a run can show what the app sent. */
    public static final List<Request> RECEIVED = java.util.Collections.synchronizedList(new ArrayList<>());

    private StubServer() {
    }

    public static int port() {
        return Integer.parseInt(System.getProperty("stubserver.port", "18080"));
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Routes a path (exact, or a prefix ending in "*") to a handler. */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        PlatformApi.register();
        AccountApi.register();
        LoginApi.register();
        BindApi.register();
        PayApi.register();
        RefundApi.register();
        AnalyticsApi.register();
        PushApi.register();
        AdsApi.register();
        RoleApi.register();
        AuthApi.register();
        AttributionApi.register();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        } catch (java.net.BindException e) {
            // Another run's stand-in already serves this port on this machine.
            System.out.println("[stubserver] port " + port() + " in use: " + e.getMessage());
            return;
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", StubServer::serve);
        server.start();
    }

    private static Handler find(String path) {
        Handler handler = ROUTES.get(path);
        if (handler != null) {
            return handler;
        }
        String best = null;
        for (String key : ROUTES.keySet()) {
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : ROUTES.get(best);
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String out;
        try {
            Request request = new Request(ex);
            RECEIVED.add(request);
            Handler handler = find(request.path);
            if (handler == null) {
                status = 404;
                out = "{\"code\":404,\"msg\":\"no endpoint " + request.path + "\"}";
            } else {
                Object result = handler.handle(request);
                if (result instanceof Reply) {
                    status = ((Reply) result).status;
                    out = ((Reply) result).body;
                } else {
                    out = String.valueOf(result);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = "{\"code\":500,\"msg\":\"" + e + "\"}";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out.startsWith("{") || out.startsWith("[") ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A reply with another status than 200. */
    public static final class Reply {
        final int status;
        final String body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
