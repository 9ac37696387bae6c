package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the party-building app's back end (the server behind RetrofitFactory.BASE_IP,
 * "http://203.0.113.10:8184/"). It is not the real server: a small HTTP server on the JDK's
 * com.sun.net.httpserver, listening on 127.0.0.1, that keeps its own state (users, departments,
 * settings, lists ...) loaded from a JSON data file (PartyData) and answers from that state.
 * <p>
 * Paths are served both under "app/" (Retrofit's ApiConfig base, BASE_IP + "app/") and at the
 * root (the token API base, BASE_IP), so "app/user/login" and "user/login" reach the same
 * handler. Endpoints live in a route table (method + path pattern -> handler, "{name}" segments
 * become path parameters): see AccountRoutes and HomeRoutes.
 * <p>
 * Replies use the {code, msg, message, data} shape the app's beans read (some beans call the
 * text "msg", others "message": both are sent).
 * <p>
 * Run: {@code java -Dparty.data=stubs/server/data.json stubs.server.PartyServer 8184}; in tests
 * {@code PartyServer.start(0)} then point the app's base address at {@link #url()}.
 */
public class PartyServer {

    /** Where the data file is looked for when no location is given. */
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A handler answers a request with a reply (a JsonElement, a String or a Reply). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final PartyData data;
    private final List<Route> routes = new ArrayList<>();
    private final boolean log;
    private final String url;

    private PartyServer(int port, PartyData data, boolean log) throws IOException {
        this.data = data;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data.bindServer(url);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        OtherRoutes.register(this);
        FeedbackRoutes.register(this);
        StudyRoutes.register(this);
        MeetRoutes.register(this);
        PartyRoutes.register(this);
        MineRoutes.register(this);
        ShortVideoRoutes.register(this);
        H5Routes.register(this);
        server.start();
    }

    /**
     * Starts on the port (0 = any free port) with the data file named by the system property
     * {@code party.data}, or stubs/server/data.json.
     */
    public static PartyServer start(int port) {
        return start(port, System.getProperty("party.data", DEFAULT_DATA));
    }

    /**
     * Starts on the port (0 = any free port) with the given data: a file path or a class-path
     * resource name.
     */
    public static PartyServer start(int port, String dataLocation) {
        try {
            return new PartyServer(port, PartyData.load(dataLocation), Boolean.getBoolean("party.log"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server: " + e, e);
        }
    }

    /** "http://127.0.0.1:PORT/": the address that replaces "http://203.0.113.10:8184/". */
    public String url() {
        return url;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server's state (users, lists, tokens ...). */
    public PartyData data() {
        return data;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8184;
        if (System.getProperty("party.log") == null) {
            System.setProperty("party.log", "true");
        }
        PartyServer s = start(port);
        System.out.println("party stand-in server at " + s.url() + " (data: " + s.data.source() + ")");
    }

    // ---------------------------------------------------------------- route table

    /**
     * Adds a route; method "*" takes any method, "{name}" path segments are parameters and a
     * last segment "**" takes any rest of the path.
     */
    public PartyServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    public PartyServer get(String pattern, Handler handler) {
        return route("GET", pattern, handler);
    }

    public PartyServer post(String pattern, Handler handler) {
        return route("POST", pattern, handler);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = trimSlashes(pattern).split("/");
            this.handler = handler;
        }

        /** Path parameters when the path matches, else null. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals("*") && !this.method.equalsIgnoreCase(method)) {
                return null;
            }
            boolean tail = parts[parts.length - 1].equals("**");
            int fixed = tail ? parts.length - 1 : parts.length;
            if (tail ? path.length < fixed : path.length != fixed) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < fixed; i++) {
                String p = parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    params.put(p.substring(1, p.length() - 1), path[i]);
                } else if (!p.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    static String trimSlashes(String s) {
        while (s.startsWith("/")) {
            s = s.substring(1);
        }
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        Req req = null;
        try {
            req = new Req(this, exchange);
            // one request at a time: the handlers read and change the shared state
            synchronized (data) {
                Object reply = dispatch(req);
                if (reply instanceof Reply) {
                    Reply r = (Reply) reply;
                    status = r.status;
                    type = r.contentType;
                    out = r.body;
                } else if (reply instanceof JsonElement) {
                    out = GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(fail(500, "server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        if (log) {
            System.out.println("[party] " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + (req != null && !req.body().isEmpty() ? " " + abbreviate(req.body()) : "")
                    + " -> " + status + " " + abbreviate(new String(out, StandardCharsets.UTF_8)));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        }
        exchange.close();
    }

    private static String abbreviate(String s) {
        s = s.replace('\n', ' ');
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private Object dispatch(Req req) throws Exception {
        String path = req.path();
        // "app/..." (ApiConfig base) and the root (token base) reach the same routes
        String[] candidates = path.startsWith("app/") ? new String[]{path.substring(4), path} : new String[]{path};
        for (String candidate : candidates) {
            String[] segments = candidate.split("/");
            for (Route route : routes) {
                Map<String, String> params = route.match(req.method(), segments);
                if (params != null) {
                    req.pathParams = params;
                    return route.handler.handle(req);
                }
            }
        }
        return new Reply(404, GSON.toJson(fail(404, "no such endpoint: " + req.method() + " " + path)));
    }

    // ---------------------------------------------------------------- replies

    /** {code:0, msg:"成功", message:"成功", data}. */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "成功");
        o.addProperty("message", "成功");
        o.add("data", toJson(data));
        return o;
    }

    /** {code, msg, message} with no data. */
    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        return o;
    }

    /** Like fail, with data. */
    public static JsonObject fail(int code, String msg, Object data) {
        JsonObject o = fail(code, msg);
        o.add("data", toJson(data));
        return o;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return GSON.toJsonTree(value);
    }

    /** A raw reply (status, content type, bytes). */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String json) {
            this(status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    // ---------------------------------------------------------------- requests

    /**
     * One request: method, path (without the leading "/"), path parameters, query, headers and
     * body. {@link #param} finds a value in the query, a form body or a JSON body, which covers
     * Retrofit's @Query, @Field and @Body.
     */
    public static final class Req {
        private final PartyServer owner;
        private final HttpExchange exchange;
        private final String method;
        private final String path;
        private final Map<String, String> query;
        private final String body;
        private final byte[] raw;
        private Map<String, String> form;
        private JsonElement json;
        Map<String, String> pathParams = new LinkedHashMap<>();

        Req(PartyServer owner, HttpExchange exchange) throws IOException {
            this.owner = owner;
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            String p = exchange.getRequestURI().getPath();
            this.path = trimSlashes(p == null ? "" : p);
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.raw = readBytes(exchange.getRequestBody());
            this.body = new String(raw, StandardCharsets.UTF_8);
        }

        public String method() {
            return method;
        }

        public String path() {
            return path;
        }

        public String body() {
            return body;
        }

        /** The body's bytes as sent (multipart uploads). */
        public byte[] rawBody() {
            return raw;
        }

        public PartyData data() {
            return owner.data;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String pathParam(String name) {
            return pathParams.get(name);
        }

        public int pathInt(String name) {
            return Integer.parseInt(pathParams.get(name));
        }

        public String query(String name) {
            return query.get(name);
        }

        /** The body as JSON (an empty object when the body is not JSON). */
        public JsonObject json() {
            JsonElement e = jsonBody();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public JsonElement jsonBody() {
            if (json == null) {
                String t = body.trim();
                if (t.startsWith("{") || t.startsWith("[")) {
                    try {
                        json = JsonParser.parseString(t);
                    } catch (RuntimeException e) {
                        json = JsonNull.INSTANCE;
                    }
                } else {
                    json = JsonNull.INSTANCE;
                }
            }
            return json;
        }

        /** The body as a form (a=1&b=2); empty when the body is JSON. */
        public Map<String, String> form() {
            if (form == null) {
                String t = body.trim();
                form = t.startsWith("{") || t.startsWith("[") ? new LinkedHashMap<String, String>() : parseForm(t);
            }
            return form;
        }

        /** A value from the query, then the form body, then the JSON body; null when absent. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form().containsKey(name)) {
                return form().get(name);
            }
            JsonElement e = json().get(name);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The first of the names that is present. */
        public String param(String... names) {
            for (String n : names) {
                String v = param(n);
                if (v != null) {
                    return v;
                }
            }
            return null;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The "Authorization: Bearer X" token, or null. */
        public String token() {
            String auth = header("Authorization");
            if (auth == null) {
                return null;
            }
            auth = auth.trim();
            if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                auth = auth.substring(7).trim();
            }
            return auth.isEmpty() || auth.equals("null") ? null : auth;
        }

        /**
         * The user the request is for: the one named by a userId / fromUserId parameter, else the
         * holder of the bearer token, else the one in the sUserId header; null when none is known.
         */
        public JsonObject user() {
            String id = param("userId", "fromUserId");
            if (id == null || id.trim().isEmpty()) {
                JsonObject u = owner.data.userByToken(token());
                if (u != null) {
                    return u;
                }
                id = header("sUserId");
            }
            if (id != null) {
                try {
                    return owner.data.user((int) Double.parseDouble(id.trim()));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String readAll(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
