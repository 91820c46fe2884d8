// Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 (the
// JDK's com.sun.net.httpserver) that keeps its state in memory (Store) and answers the routes the
// app calls, in the shapes the app's code parses. The app is pointed at it with the system property
// djjf.server (see ApiConfig.server). It also stands in for the SSO / passport gateway and the
// depository bank's pages. Each job adds its routes in a class of its own (AppRoutes, HomeRoutes,
// InvestRoutes, ...).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A reply that is not JSON: an image, a page, a file. */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> cookies = new HashMap<>();
        final Store store;
        final String baseUrl;

        Request(String method, String path, Store store, String baseUrl) {
            this.method = method;
            this.path = path;
            this.store = store;
            this.baseUrl = baseUrl;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user: by the token on the newer routes, else by the session cookie. */
        public Store.User user() {
            Store.User user = store.userByToken(param("token"));
            return user != null ? user : store.userBySession(cookies.get(Store.SESSION_COOKIE));
        }

        /** An address on this server. */
        public String url(String path) {
            return baseUrl + path;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    /** While set, every call fails (503), as when the server can't be reached. */
    public volatile boolean down;
    private final HttpServer http;
    public final Store store = new Store();

    private StandInServer(HttpServer http) {
        this.http = http;
        new OrderRoutes().register(this);
        new AppRoutes().register(this);
        new HomeRoutes().register(this);
        new InvestRoutes().register(this);
        new UserRoutes().register(this);
        new PassportRoutes().register(this);
        new NewsRoutes().register(this);
        new UpdateRoutes().register(this);
        new WebRoutes().register(this);
        new AccountRoutes().register(this);
        new CouponRoutes().register(this);
        new InviteRoutes().register(this);
        new LoanRoutes().register(this);
        new LegacyRoutes().register(this);
    }

    /** Starts on 127.0.0.1 at the port given (0: any free port). */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StandInServer server = new StandInServer(http);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:PORT, the value for -Ddjjf.server. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path, store, address() + "/");
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        parseForm(new String(readAll(exchange.getRequestBody()), UTF8), request.params);
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        request.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
        Route route = down ? null : routes.get(path);
        for (Map.Entry<String, Route> prefix : routes.entrySet()) {
            if (route == null && !down && prefix.getKey().endsWith("/") && path.startsWith(prefix.getKey())) {
                route = prefix.getValue();
            }
        }
        Raw reply;
        try {
            Object result;
            synchronized (store) {
                result = route == null ? null : route.handle(request);
            }
            if (down) {
                reply = new Raw(503, "text/plain", "down".getBytes(UTF8));
            } else if (route == null) {
                reply = new Raw(404, "text/plain", ("no route " + path).getBytes(UTF8));
            } else if (result instanceof Raw) {
                reply = (Raw) result;
            } else {
                reply = json(result);
            }
        } catch (Exception e) {
            reply = new Raw(500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- answer shapes -------------------------------------------------------------------------

    /** The envelope of the ApiConfig.ApiUrls routes: code 0 is success (ApiResult). */
    public static Map<String, Object> ok(Object data) {
        return envelope(0, "ok", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    /** The older *.html routes: FLAG T (success), N (not signed in) or F (failure) and MSG. */
    public static Map<String, Object> flag(String flag, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("FLAG", flag);
        map.put("MSG", msg);
        return map;
    }

    /** A key / value object, for the small nested shapes. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A JSON answer that needs headers of its own (a cookie). */
    public static Raw json(Object answer) {
        return new Raw(200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(UTF8));
    }

    public static Raw html(String body) {
        return new Raw(200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                + body + "</body></html>").getBytes(UTF8));
    }

    /** A solid PNG of the colour given (0xRRGGBB): the images the server hands out. */
    public static Raw png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[] {(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new Raw(200, "image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(UTF8);
        writeInt(out, data.length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >> 24);
        out.write(value >> 16);
        out.write(value >> 8);
        out.write(value);
    }
}
