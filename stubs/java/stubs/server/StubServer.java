/*
 * Replacement of the app's backend server (which can't be had): a small working HTTP server on the
 * JDK's com.sun.net.httpserver and Gson. It answers the endpoints the Api classes call, from the
 * JSON data in stubs/server/data/ and the state it keeps in memory. Loopback only.
 *
 * Start: java -cp <classes>:<gson.jar> stubs.server.StubServer 8080   (see README "Stubs").
 * Tests: StubServer.startShared() once per JVM/sandbox, before any Api class is touched.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Same name as ApiUrls.ROOT_PROPERTY: the app reads its API root from it. */
    public static final String ROOT_PROPERTY = "fffccc.api.root";
    /** Optional: directory of the data files (default: stubs/server/data under the working dir). */
    public static final String DATA_PROPERTY = "stubs.server.data";
    /** Optional: seconds an unpaid order keeps its seats before it times out (default 900). */
    public static final String PAY_SECONDS_PROPERTY = "stubs.server.paySeconds";

    static final String SESSION_COOKIE = "fffccc_session";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern API_PREFIX = Pattern.compile("^/api/(cinema|misc|mkt|promo|ticket|user)(/.*)$");

    /** Verify codes the server "sent", by phone; shared by every instance so tests can read them. */
    static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    /** Codes drawn in the image captchas, by phone; tests read them as a user reads the image. */
    static final Map<String, String> SENT_CAPTCHAS = new ConcurrentHashMap<>();
    private static StubServer shared;

    private final HttpServer http;
    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    interface Handler {
        Object handle(Req req);
    }

    /** An answer other than "ok": HTTP status plus bizCode/bizMsg in the body. */
    static class ApiError extends RuntimeException {
        final int httpStatus;
        final int bizCode;

        ApiError(int httpStatus, int bizCode, String bizMsg) {
            super(bizMsg);
            this.httpStatus = httpStatus;
            this.bizCode = bizCode;
        }
    }

    /** One request: its params (query, form or JSON body), the logged-in user, the base URL. */
    static class Req {
        final String path;
        final Map<String, String> params;
        final JsonElement json;
        final Store.User user;
        final String base;
        String setCookie;

        Req(String path, Map<String, String> params, JsonElement json, Store.User user, String base) {
            this.path = path;
            this.params = params;
            this.json = json;
            this.user = user;
            this.base = base;
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) {
            String v = str(key);
            if (v.isEmpty()) {
                throw new ApiError(400, 1000001, "缺少参数" + key);
            }
            return v;
        }

        int integer(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long number(String key) {
            try {
                return Long.parseLong(need(key));
            } catch (NumberFormatException e) {
                throw new ApiError(400, 1000001, "参数错误" + key);
            }
        }

        Store.User login() {
            if (user == null) {
                throw new ApiError(401, 1001000, "请先登录");
            }
            return user;
        }

        /** Absolute URL of a server path such as /img/x.png. */
        String url(String path) {
            if (path == null || path.isEmpty() || path.startsWith("http") || path.startsWith("piaoshen:")) {
                return path;
            }
            return base + path;
        }
    }

    private StubServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir, Long.getLong(PAY_SECONDS_PROPERTY, 900L) * 1000L);
        UserHandlers.register(this);
        ContentHandlers.register(this);
        FilmHandlers.register(this);
        CinemaHandlers.register(this);
        TicketHandlers.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("listening on " + root() + ", data " + dataDir.getAbsolutePath());
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port, dataDir());
    }

    /**
     * For tests: one server per JVM (and Robolectric sandbox) on a free port; the first call also
     * points the app's API root at it. Call it before any Api class is loaded (e.g. @BeforeClass).
     */
    public static synchronized StubServer startShared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty(ROOT_PROPERTY, shared.root());
        }
        return shared;
    }

    /** The verify code last sent to this phone (login, phone change, bind), or null. */
    public static String lastCode(String phone) {
        return SENT_CODES.get(phone);
    }

    /** The code drawn in the image captcha last fetched (shown) for this phone, or null. */
    public static String lastCaptcha(String phone) {
        return SENT_CAPTCHAS.get(phone);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String root() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    static File dataDir() {
        String dir = System.getProperty(DATA_PROPERTY);
        if (dir != null) {
            return new File(dir);
        }
        File f = new File("stubs/server/data");
        return f.isDirectory() ? f : new File(System.getProperty("user.dir"), "stubs/server/data");
    }

    static void log(String msg) {
        System.out.println("[stub-server] " + msg);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        Req req = null;
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/img/")) {
                sendBytes(ex, 200, path.endsWith(".gif") ? "image/gif" : "image/png", Images.placeholder(path));
                return;
            }
            if (path.startsWith("/avatar/")) {
                byte[] image;
                synchronized (store) {
                    image = store.avatars.get(path.substring(8).replace(".jpg", ""));
                }
                if (image != null) {
                    sendBytes(ex, 200, "image/jpeg", image);
                    return;
                }
            }
            if (path.startsWith("/captcha/")) {
                String[] captcha;
                synchronized (store) {
                    captcha = store.captchas.get(path.substring(9).replace(".png", ""));
                }
                if (captcha != null) {
                    // The user reads the code off the image once it is shown.
                    SENT_CAPTCHAS.put(captcha[0], captcha[1]);
                }
                sendBytes(ex, 200, "image/png", Images.captcha(captcha == null ? "" : captcha[1]));
                return;
            }
            Matcher m = API_PREFIX.matcher(path);
            String endpoint = m.matches() ? m.group(2) : path;
            if (endpoint.startsWith("/h5/")) {
                String page;
                synchronized (store) {
                    page = ContentHandlers.page(store, endpoint);
                }
                if (page != null) {
                    sendBytes(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Map<String, String> params = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            JsonElement json = null;
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                    json = parseJson(text);
                    if (json != null && json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            if (e.getValue().isJsonPrimitive()) {
                                params.put(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                } else {
                    parseQuery(text, params);
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            req = new Req(endpoint, params, json, store.userBySession(cookie(ex, SESSION_COOKIE)),
                    "http://" + (host == null ? "127.0.0.1:" + port() : host));
            Handler h = routes.get(endpoint);
            if (h == null) {
                throw new ApiError(404, 404, "接口不存在");
            }
            synchronized (store) {
                answer = h.handle(req);
            }
            String line = ex.getRequestMethod() + " " + endpoint + " " + params;
            log(line.length() > 300 ? line.substring(0, 300) + "…" : line);
        } catch (ApiError e) {
            status = e.httpStatus;
            JsonObject o = new JsonObject();
            o.addProperty("bizCode", e.bizCode);
            o.addProperty("bizMsg", e.getMessage());
            answer = o;
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + e.bizCode + " " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            JsonObject o = new JsonObject();
            o.addProperty("bizCode", 500);
            o.addProperty("bizMsg", "服务器错误");
            answer = o;
            e.printStackTrace();
        }
        if (req != null && req.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", req.setCookie);
        }
        String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
        sendBytes(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from key/value pairs (values through Gson). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** obj(...) with bizCode 0 and bizMsg "成功" in front. */
    static JsonObject ok(Object... kv) {
        JsonObject o = obj("bizCode", 0, "bizMsg", "成功");
        for (Map.Entry<String, JsonElement> e : obj(kv).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** An answer that reaches the app as a bean with a non-zero bizCode. */
    static JsonObject fail(int bizCode, String bizMsg, Object... kv) {
        JsonObject o = ok(kv);
        o.addProperty("bizCode", bizCode);
        o.addProperty("bizMsg", bizMsg);
        return o;
    }

    /** Sets the session cookie of a fresh login on the answer. */
    static void newSession(Req req, Store store, Store.User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, user.uid);
        req.setCookie = SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly";
    }

    static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.<String>emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static JsonElement parseJson(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("API root: " + server.root() + "  (run the app with -D" + ROOT_PROPERTY + "=" + server.root() + ")");
    }
}
