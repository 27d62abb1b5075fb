// Stands in for the appliance cloud's REST API: a loopback HTTP server answering from in-memory state built from its requests.
package com.belderix.stubs.hosts;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Every answer is the cloud's envelope {"code","msg","success","data","meta":{"code","msg","message"}},
 * code 0 on success. A request without a live access token gets code 401 (meta code 10001), which
 * makes the app renew its token with PATCH /api/app/session.
 */
public class CloudStandIn {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    public static final String ADMIN = "sa", MEMBER = "mbr";

    /** A failed request: its code and message go into the envelope. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the handlers see it. */
    public class Req {
        public final String method, path;
        public final Map<String, String> vars = new HashMap<>(), query = new HashMap<>();
        public final JsonElement body;
        /** The file part of a multipart upload. */
        public byte[] upload;
        final String token;
        User user;

        Req(String method, String path, String rawQuery, JsonElement body, String token) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.token = token;
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                    }
                }
            }
        }

        public JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public String str(String... keys) {
            JsonObject o = obj();
            for (String k : keys) {
                if (o.has(k) && !o.get(k).isJsonNull()) {
                    return o.get(k).getAsString();
                }
                if (query.containsKey(k)) {
                    return query.get(k);
                }
            }
            return null;
        }

        public User user() {
            if (user == null) {
                throw new ApiError(401, "not signed in");
            }
            return user;
        }
    }

    public interface Handler {
        Object answer(Req r);
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.parts = trim(pattern).split("/");
            this.auth = auth;
            this.handler = handler;
        }

        int vars() {
            int n = 0;
            for (String p : parts) {
                n += p.startsWith("{") ? 1 : 0;
            }
            return n;
        }

        boolean match(String method, String[] path, Map<String, String> vars) {
            if (!this.method.equals(method) || path.length != parts.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class User {
        public final String id, account;
        String password;
        final JsonObject profile = new JsonObject();
        JsonObject setting;
        final List<JsonObject> rooms = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final Map<String, String> third = new LinkedHashMap<>();

        User(String id, String account, String password) {
            this.id = id;
            this.account = account;
            this.password = password;
        }
    }

    public static class Binding {
        final String role, bindingAt;
        String nickname;
        Long roomId;

        Binding(String role) {
            this.role = role;
            this.bindingAt = now();
        }
    }

    public static class Device {
        public final String id, productId, mac;
        final String activatedAt = now();
        String name, shareCode, mcuVersion = "1.0.0", wifiVersion = "1.0.0", sn;
        boolean online = true;
        final Map<String, Binding> bindings = new LinkedHashMap<>();
        final List<JsonObject> usage = new ArrayList<>();
        Instant offlineSince;
        /** Filter replacements and water-use reports (PurifierPanelRoutes). */
        final JsonArray filterLog = new JsonArray();

        Device(String id, String productId, String mac, String name) {
            this.id = id;
            this.productId = productId;
            this.mac = mac;
            this.name = name;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<JsonObject> wallpapers = new ArrayList<>();
    final Map<String, String> pendingBindCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JsonObject> otaTasks = new HashMap<>();
    private long nextId = 1;
    private HttpServer server;
    private String mqttUri = "";

    public CloudStandIn() {
        SessionRoutes.add(this);
        DeviceRoutes.add(this);
        ContentRoutes.add(this);
        HomeRoutes.add(this);
        HeaterPanelRoutes.add(this);
        PurifierPanelRoutes.add(this);
        LinkRoutes.add(this);
        SdkRoutes.add(this);
    }

    /** Adds a path; handlers of other parts may add theirs too. */
    public void on(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    public CloudStandIn start(int wantedPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        for (String[] w : new String[][]{{"1", "Blue"}, {"2", "Orange"}}) {
            JsonObject image = json("2x", getBaseUrl() + "files/wallpaper-" + w[0] + "@2x.png", "3x", getBaseUrl() + "files/wallpaper-" + w[0] + "@3x.png");
            JsonObject o = json("id", w[0], "thumbnail", getBaseUrl() + "files/wallpaper-" + w[0] + ".png", "isDefault", w[0].equals("1"),
                    "name", json("en", w[1], "zh-CN", w[1], "zh-TW", w[1]));
            o.add("image", image);
            wallpapers.add(o);
        }
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base host the app is pointed at (DataStoreUtils appBaseHost / HttpRequestManager.setHost). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The broker that the /mqtt answers point the app at. */
    public void setMqttUri(String uri) {
        this.mqttUri = uri;
    }

    public String getMqttUri() {
        return mqttUri;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- the factory side: what the maker's back office knows before any app request ----

    /** A product of the catalogue; it needs at least "id" (and usually category, seriesName, modelName, name). */
    public synchronized void addProduct(JsonObject product) {
        JsonObject p = product.deepCopy();
        if (!p.has("image")) {
            JsonArray images = new JsonArray();
            images.add(getBaseUrl() + "files/product-" + p.get("id").getAsString() + ".png");
            p.add("image", images);
        }
        if (p.has("filters") && !p.has("filter_link")) {
            // the panels' buy links: filter type (lower case) to its shop page
            JsonObject links = new JsonObject();
            p.getAsJsonArray("filters").forEach(f -> links.add(f.getAsJsonObject().get("type").getAsString().toLowerCase(),
                    f.getAsJsonObject().get("buyLink")));
            p.add("filter_link", links);
        }
        products.put(p.get("id").getAsString(), p);
    }

    /** A manufactured device that has come online once (so the cloud knows it). */
    public synchronized Device addDevice(String deviceId, String productId, String mac) {
        if (!products.containsKey(productId)) {
            throw new IllegalArgumentException("unknown product " + productId);
        }
        Device d = new Device(deviceId, productId, mac, products.get(productId).has("name")
                ? products.get(productId).get("name").getAsString() : deviceId);
        devices.put(deviceId, d);
        return d;
    }

    /** After provisioning, the device reports the bind code the app gave it. */
    public synchronized void deviceReportsBindCode(String deviceId, String bindCode) {
        pendingBindCodes.put(bindCode, deviceId);
    }

    public synchronized void setOnline(String deviceId, boolean online) {
        devices.get(deviceId).online = online;
    }

    /** A device message (alarm, filter, binding) to one bound account, or to all when userId is null. */
    public synchronized void addMessage(String deviceId, String userId, String type, String title, String body) {
        Device d = devices.get(deviceId);
        for (Map.Entry<String, Binding> e : d.bindings.entrySet()) {
            User u = users.get(e.getKey());
            if (u != null && (userId == null || userId.equals(u.id))) {
                JsonObject m = json("id", newId("m"), "title", title, "message", body, "webpageUrl", null,
                        "createdAt", now(), "type", type, "status", "unread");
                m.add("device", DeviceRoutes.messageDevice(this, d, e.getValue()));
                u.messages.add(m);
            }
        }
    }

    /** The last captcha sent to an account (the stand-in's outbox for SMS and e-mail). */
    public synchronized String captchaFor(String account) {
        return captchas.get(account);
    }

    /** Ends every session's access token, as a token expiry on the real cloud would. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    // ---- helpers for the route files ----

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    static String now() {
        return Instant.now().toString().replaceAll("\\.\\d+Z$", "Z");
    }

    static String trim(String path) {
        String p = path.endsWith("?") ? path.substring(0, path.length() - 1) : path;
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.startsWith("/") ? p : "/" + p;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject meta = json("code", code, "msg", msg, "message", msg);
        JsonObject o = json("code", code, "msg", msg, "success", code == 0);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement
                ? (JsonElement) data : GSON.toJsonTree(data));
        o.add("meta", meta);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = trim(ex.getRequestURI().getPath());
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/files/")) {
            byte[] stored;
            synchronized (this) {
                stored = files.get(path.substring(7));
            }
            out = stored != null ? stored : Files.file(path);
            type = Files.type(path);
        } else {
            JsonObject answer;
            try (InputStream in = ex.getRequestBody()) {
                byte[] raw = in.readAllBytes();
                String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                boolean multipart = contentType.startsWith("multipart/");
                String text = multipart ? "" : new String(raw, StandardCharsets.UTF_8).trim();
                JsonElement body = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim()
                        : ex.getRequestHeaders().getFirst("token");
                Req req = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), body, token);
                if (multipart) {
                    req.upload = Files.firstPart(raw, contentType);
                }
                answer = dispatch(req);
            } catch (RuntimeException e) {
                answer = envelope(400, "bad request: " + e.getMessage(), null);
            }
            if (answer.get("code").getAsInt() == 404) {
                status = 404;
                System.err.println("CloudStandIn: no path " + ex.getRequestMethod() + " " + path);
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Finds the route and answers in the envelope; public so tests of other parts can call it directly. */
    public synchronized JsonObject dispatch(Req r) {
        String[] parts = r.path.split("/");
        Route best = null;
        for (Route route : routes) {
            // a literal segment wins over a {variable} one: /devices/messages before /devices/{id}
            if (route.match(r.method, parts, new HashMap<>()) && (best == null || route.vars() < best.vars())) {
                best = route;
            }
        }
        for (Route route : best == null ? List.<Route>of() : List.of(best)) {
            r.vars.clear();
            if (route.match(r.method, parts, r.vars)) {
                String userId = r.token == null ? null : accessTokens.get(r.token);
                r.user = userId == null ? null : users.get(userId);
                if (route.auth && r.user == null) {
                    JsonObject o = envelope(401, "token expired", null);
                    o.getAsJsonObject("meta").addProperty("code", 10001);
                    return o;
                }
                try {
                    return envelope(0, "success", route.handler.answer(r));
                } catch (ApiError e) {
                    return envelope(e.code, e.getMessage(), null);
                }
            }
        }
        return envelope(404, "no such path", null);
    }

    public Req request(String method, String path, String query, JsonElement body, String token) {
        return new Req(method, trim(path), query, body, token);
    }
}
