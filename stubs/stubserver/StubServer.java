// Stand-in for the app's own server, which can't be had: an HTTP server on this machine; methods are registered by name (StubServer.register).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's own server, which can't be had: a small HTTP server on this machine that
 * answers the form posts (or GET queries) the app sends to "rest" and "rests/NAME", dispatched by
 * the "method" field, with the envelope {retCode, msg, data}. It keeps devices, members and each
 * member's data (kept apart by appKey) in memory and serves uploaded files under /files/ID.
 * Methods are registered by name, one class per part of the app; MemberMethods holds login and member.
 */
public class StubServer {

    /** One server method: returns the reply's data (null for none), or throws Fail. */
    public interface Method {
        Object call(Call call);
    }

    /** A failed call: the reply carries this retCode and msg (and data when given). */
    public static class Fail extends RuntimeException {
        public final int code;
        public final Object data;

        public Fail(int code, String msg) {
            this(code, msg, null);
        }

        public Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A reply whose fields sit at the top level next to retCode and msg (AliPayData, DataCollect). */
    public static class Raw {
        public final JsonObject body;

        public Raw(JsonObject body) {
            this.body = body;
        }
    }

    public static final Gson GSON = new Gson();
    public static final int EXPIRED = 8;
    static final Map<String, Method> METHODS = new ConcurrentHashMap<>();
    static final Map<Long, Member> MEMBERS = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> DEVICES = new ConcurrentHashMap<>();
    static final Map<String, String> SMS = new ConcurrentHashMap<>();
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    static final AtomicLong IDS = new AtomicLong(1000);

    static {
        MemberMethods.register();
        MainScreenMethods.register();
        ShareMethods.register();
        ChatMethods.register();
        DeviceMethods.register();
        HomeMethods.register();
        VideoMethods.register();
    }

    private HttpServer server;

    public static void register(String method, Method handler) {
        METHODS.put(method, handler);
    }

    /** The last SMS code issued to a phone number, or null. */
    public static String lastSmsCode(String mobile) {
        return SMS.get(mobile);
    }

    public static long nextId() {
        return IDS.incrementAndGet();
    }

    /** Starts on the given port (0 = any free port) of 127.0.0.1 and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("PUT".equals(ex.getRequestMethod())) {
                // OSS-style upload (OssUploader): the object is stored under its key (path-style bucket dropped) and
                // served back at baseUrl + key (OssUploader.fileUrl).
                FILES.put(path.substring(1).replaceFirst("^example-bucket/", ""), readAll(ex.getRequestBody()));
                ex.getResponseHeaders().set("ETag", "\"" + UUID.randomUUID() + "\"");
                send(ex, 200, "{\"Status\":\"OK\"}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            if (FILES.containsKey(path.substring(1))) {
                send(ex, 200, FILES.get(path.substring(1)), "application/octet-stream");
                return;
            }
            if (path.startsWith("/files/") && FILES.containsKey(path.substring(7))) {
                send(ex, 200, FILES.get(path.substring(7)), "application/octet-stream");
                return;
            }
            if (!path.equals("/rest") && !path.startsWith("/rests/") && !METHODS.containsKey(path.substring(1))) {
                // Other GETs: the H5 pages the app opens (MainScreenMethods), else 404.
                byte[] page = "GET".equals(ex.getRequestMethod())
                        ? MainScreenMethods.page(path, Objects.toString(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1")) : null;
                if (page == null) {
                    send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                } else {
                    send(ex, 200, page, path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
                }
                return;
            }
            // A path registered as a method (love/base/anzhoushenghe) names the method itself.
            Call call = new Call(ex);
            String name = call.str("method", path.startsWith("/rests/") ? path.substring(7) : path.substring(1));
            send(ex, 200, reply(name, call).toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    static JsonObject reply(String name, Call call) {
        JsonObject out = new JsonObject();
        Method method = METHODS.get(name);
        try {
            if (method == null) {
                throw new Fail(0, "unknown method " + name);
            }
            Object data = method.call(call);
            if (data instanceof Raw) {
                out = ((Raw) data).body.deepCopy();
            } else if (data != null) {
                out.add("data", GSON.toJsonTree(data));
            }
            if (!out.has("retCode")) {
                out.addProperty("retCode", 1);
            }
            if (!out.has("msg")) {
                out.addProperty("msg", "成功");
            }
        } catch (Fail f) {
            out.addProperty("retCode", f.code);
            out.addProperty("msg", f.getMessage());
            if (f.data != null) {
                out.add("data", GSON.toJsonTree(f.data));
            }
        }
        System.out.println("[stub] " + name + " " + call.params + " -> " + out);
        return out;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: its form, query and multipart fields, uploaded files and the caller's member. */
    public static class Call {
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final String host;

        Call(HttpExchange ex) throws IOException {
            host = Objects.toString(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.startsWith("application/json")) {
                JsonObject json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                if (json != null) {
                    json.entrySet().forEach(e -> add(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** For tests and in-process use: a call with the given key/value pairs. */
        public Call(String... keyValues) {
            host = "127.0.0.1";
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                add(keyValues[i], keyValues[i + 1]);
            }
        }

        private void add(String key, String value) {
            params.computeIfAbsent(key.endsWith("[]") ? key.substring(0, key.length() - 2) : key, k -> new ArrayList<>()).add(value);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                add(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = between(head, "name=\"");
                String fileName = between(head, "filename=\"");
                if (fileName != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    add(name + ".filename", new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else if (name != null) {
                    add(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String text, String start) {
            int i = text.indexOf(start);
            return i < 0 ? null : text.substring(i + start.length(), text.indexOf('"', i + start.length()));
        }

        public String str(String key) {
            return str(key, "");
        }

        public String str(String key, String def) {
            List<String> values = params.get(key);
            return values == null || values.isEmpty() ? def : values.get(values.size() - 1);
        }

        /** All values of a repeated or PHP-style array field (key[]). */
        public List<String> all(String key) {
            return params.getOrDefault(key, new ArrayList<>());
        }

        public long num(String key, long def) {
            try {
                return (long) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String key, double def) {
            try {
                return Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * The request's fields except v, method and appKey, as a JSON object (snake_case keys).
         * Empty values are left out: the app's entities read numbers, and "" is no number.
         */
        public JsonObject fields(String... skip) {
            JsonObject o = new JsonObject();
            List<String> skipped = Arrays.asList(skip);
            params.forEach((k, v) -> {
                if (!k.equals("v") && !k.equals("method") && !k.equals("appKey") && !skipped.contains(k)
                        && !v.get(v.size() - 1).isEmpty()) {
                    o.addProperty(snake(k), v.get(v.size() - 1));
                }
            });
            return o;
        }

        /** The logged-in member of this call's appKey; an unknown appKey fails with retCode 8. */
        public Member member() {
            String key = str("appKey");
            for (Member m : MEMBERS.values()) {
                if (key.equals(m.appKey)) {
                    return m;
                }
            }
            throw new Fail(EXPIRED, "登录已过期，请重新登录");
        }

        /** Stores an uploaded file and returns its URL on this server. */
        public String saveFile(byte[] data, String ext) {
            String id = UUID.randomUUID() + ext;
            FILES.put(id, data);
            return "http://" + host + "/files/" + id;
        }
    }

    /** bgDevices → bg_devices: the app posts camelCase, its entities read snake_case. */
    public static String snake(String key) {
        return key.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    /** A member: login data, a profile object and named lists of JSON records. */
    public static class Member {
        public final long id = nextId();
        public String appKey = UUID.randomUUID().toString().replace("-", "");
        public String mobile = "";
        public String password = "";
        public final JsonObject profile = new JsonObject();
        public final Map<String, List<JsonObject>> lists = new ConcurrentHashMap<>();

        public Member() {
            MEMBERS.put(id, this);
        }

        public synchronized List<JsonObject> list(String name) {
            return lists.computeIfAbsent(name, k -> new ArrayList<>());
        }

        /** Adds a record with a new "id" (unless it has one) and returns it. */
        public synchronized JsonObject add(String name, JsonObject record) {
            if (!record.has("id") || record.get("id").getAsLong() == 0) {
                record.addProperty("id", nextId());
            }
            list(name).add(record);
            return record;
        }

        public synchronized JsonObject find(String name, long id) {
            for (JsonObject o : list(name)) {
                if (o.get("id").getAsLong() == id) {
                    return o;
                }
            }
            return null;
        }

        /** Merges the record into the one with its id, or adds it when there is none. */
        public synchronized JsonObject upsert(String name, JsonObject record) {
            JsonObject old = record.has("id") ? find(name, record.get("id").getAsLong()) : null;
            if (old == null) {
                return add(name, record);
            }
            record.entrySet().forEach(e -> old.add(e.getKey(), e.getValue()));
            return old;
        }

        public synchronized boolean remove(String name, long id) {
            return list(name).removeIf(o -> o.get("id").getAsLong() == id);
        }

        public JsonArray array(String name) {
            return GSON.toJsonTree(list(name)).getAsJsonArray();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
