/*
 * Stand-in for the app's server, which can't be had (hosts 203.0.113.10, 203.0.113.1 and later
 * www.carapp.example and api.map.baidu.com). Used by the tests and by hand.
 *
 * It is reached as an HTTP forward proxy: start() sets http.proxyHost/http.proxyPort, so the app's
 * HTTP clients send "POST http://203.0.113.10/DataInterface/AppLogin HTTP/1.1" here. A request is
 * routed by the last non-empty path segment (the endpoint name) to a Handler registered with on();
 * the handlers of one area are in one class (AccountEndpoints, ...). Every answer is computed from
 * the request and from the data loaded from the seed file (system property "stub.seed", default
 * stubs/server/seed.json); what requests change stays in memory until reset().
 */
package com.altetro.wheel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class StubServer {

    public static final String SEED_PROPERTY = "stub.seed";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    /** Hosts the JVM reaches directly (the JDK's default list), so 127.0.0.1 itself is never proxied. */
    public static final String NON_PROXY_HOSTS = "localhost|127.*|[::1]|0.0.0.0|[::0]";

    private static StubServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, Handler> handlers = new LinkedHashMap<String, Handler>();
    private final List<Request> requests = new ArrayList<Request>();
    private final File seedFile;
    private final HttpServer http;
    private JsonObject data;
    private boolean log;

    private StubServer(int port) throws IOException {
        seedFile = new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED)).getAbsoluteFile();
        reset();
        AccountEndpoints.register(this);
        ImageEndpoints.register(this);
        WikiEndpoints.register(this);
        MaintenanceEndpoints.register(this);
        CouponEndpoints.register(this);
        ServiceEndpoints.register(this);
        CarEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the one server of this JVM on a free port (once) and points the JVM's HTTP proxy at it. */
    public static synchronized StubServer start() {
        return start(0);
    }

    /** As start(), on the given port (0 = a free one); the port counts only for the first call. */
    public static synchronized StubServer start(int port) {
        if (instance == null) {
            try {
                instance = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("server stand-in did not start: " + e, e);
            }
        }
        // Set on every call: a test run may have changed them since.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("http.nonProxyHosts", NON_PROXY_HOSTS);
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Registers the handler of an endpoint name ("AppLogin"); a later call replaces it. */
    public synchronized void on(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    /** Reloads the seed file, so the data is the seed again, and forgets the recorded requests. */
    public synchronized void reset() {
        try {
            Reader in = new InputStreamReader(new FileInputStream(seedFile), "UTF-8");
            try {
                data = JsonParser.parseReader(in).getAsJsonObject();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed file not read: " + seedFile + " (set -D" + SEED_PROPERTY
                    + "=PATH or run in the project folder): " + e, e);
        }
        requests.clear();
    }

    /** The data in memory; a test may change it (e.g. data().getAsJsonObject("version")). */
    public synchronized JsonObject data() {
        return data;
    }

    /** The folder of the seed file (where images and other files of the stand-in are). */
    public File seedDir() {
        return seedFile.getParentFile();
    }

    /** The requests handled since the last reset(), oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<Request>(requests);
    }

    /** The last request to an endpoint since the last reset(), or null. */
    public synchronized Request lastRequest(String endpoint) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).endpoint.equals(endpoint)) {
                return requests.get(i);
            }
        }
        return null;
    }

    // ---- helpers for handlers ----

    /** {"datas": e} as text; a null e gives {"datas":null}. */
    public String datas(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("datas", e == null ? JsonNull.INSTANCE : e);
        return gson.toJson(o);
    }

    /** e as JSON text (bare object or array). */
    public String toJson(JsonElement e) {
        return gson.toJson(e == null ? JsonNull.INSTANCE : e);
    }

    /** The top-level array of the data under key; an empty one is added when it is missing. */
    public synchronized JsonArray array(String key) {
        JsonElement e = data.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** The objects of array(key) whose field, as text, equals value. */
    public synchronized List<JsonObject> select(String key, String field, String value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : array(key)) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), field))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first object of array(key) whose field equals value, or null. */
    public JsonObject first(String key, String field, String value) {
        List<JsonObject> found = select(key, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user whose NID is id (the app sends it as NID or UID), or null. */
    public JsonObject user(String id) {
        return first("users", "NID", id);
    }

    /** A field of o as text: "" when it is missing or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A new object with the given fields of o that it has (a copy of all of o when keys is null). */
    public static JsonObject pick(JsonObject o, String... keys) {
        if (keys == null) {
            return o.deepCopy();
        }
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (o.has(key)) {
                copy.add(key, o.get(key));
            }
        }
        return copy;
    }

    /** Puts the given fields of from into into as text (see str); returns into. */
    public static JsonObject text(JsonObject into, JsonObject from, String... keys) {
        for (String key : keys) {
            into.addProperty(key, str(from, key));
        }
        return into;
    }

    /** Metres between two points given in degrees (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Metres from lat/lng to a seller or assessment point of the seed (SellerY latitude, SellerX longitude). */
    public static double metres(JsonObject place, double lat, double lng) {
        return distance(lat, lng, place.get("SellerY").getAsDouble(), place.get("SellerX").getAsDouble());
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = hostOf(ex.getRequestHeaders().getFirst("Host"));
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(uri.getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded"))) {
                parseForm(new String(body, "UTF-8"), params);
            }
            Request request = new Request(ex.getRequestMethod(), host.toLowerCase(Locale.ROOT), path,
                    lastSegment(path), params);
            synchronized (this) {
                requests.add(request);
                Handler handler = handlers.get(request.endpoint);
                answer = handler == null ? Answer.error(404, "no endpoint: " + request.endpoint)
                        : handler.handle(request);
            }
            if (log) {
                System.out.println(request + " -> " + answer.status + " " + answer.body.length + " bytes");
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.error(500, String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", answer.contentType);
            ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            if (answer.body.length > 0) {
                OutputStream out = ex.getResponseBody();
                out.write(answer.body);
            }
        } finally {
            ex.close();
        }
    }

    private static String hostOf(String hostHeader) {
        if (hostHeader == null) {
            return "";
        }
        if (hostHeader.startsWith("[")) {
            int end = hostHeader.indexOf(']');
            return end < 0 ? hostHeader : hostHeader.substring(0, end + 1);
        }
        int colon = hostHeader.indexOf(':');
        return colon < 0 ? hostHeader : hostHeader.substring(0, colon);
    }

    private static String lastSegment(String path) {
        String last = "";
        for (String segment : path.split("/")) {
            if (segment.length() > 0) {
                last = segment;
            }
        }
        return last;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** By hand: java ... com.altetro.wheel.server.StubServer [port] (default 8088). Ctrl-C stops it. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        StubServer server = start(port);
        synchronized (server) {
            server.log = true;
        }
        System.out.println("Server stand-in on 127.0.0.1:" + server.port() + ", seed " + server.seedFile);
        System.out.println("Endpoints: " + new TreeSet<String>(server.handlers.keySet()));
        System.out.println("Use it as the HTTP proxy of a JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + server.port());
        System.out.println("or: curl -x http://127.0.0.1:" + server.port()
                + " http://203.0.113.10/DataInterface/GetVersionInfo");
    }
}
