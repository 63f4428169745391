// Stand-in for the app's REST server, which can't be had: HTTP on 127.0.0.1 with the JDK's
// HttpServer, routing of the /api/ calls of app.api.ApiService and ApiService2, parsing of query,
// form and multipart bodies, the uploaded images under /public/property_image/ and a recorder for
// the legacy FCM push endpoint /fcm/send.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** One parsed call: query and body fields, uploaded files, and the signed-in user. */
    static final class Request {
        final String name;
        final Map<String, String> params;
        final Map<String, Upload> files;
        final String token;
        Store.User user;

        Request(String name, Map<String, String> params, Map<String, Upload> files, String token) {
            this.name = name; this.params = params; this.files = files; this.token = token;
        }

        /** The trimmed field value, "" when absent. */
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) { return params.containsKey(key); }
    }

    static final class Upload {
        final String filename, contentType;
        final byte[] bytes;
        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename; this.contentType = contentType; this.bytes = bytes;
        }
    }

    interface Handler { Map<String, Object> handle(Request r); }

    private record Route(boolean auth, Handler handler) {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final int port;

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        store.imageBaseUrl = imageBaseUrl();
        store.reset();
        http.createContext("/", this::handle);
        http.setExecutor(pool);

        Plans plans = new Plans(store);
        Users users = new Users(store, plans);
        Posts posts = new Posts(store);
        Notifications notes = new Notifications(store);

        // Calls made before sign-in carry no usable token.
        route("app-settings", false, users::appSettings);
        route("user-login", false, users::login);
        route("user-register", false, users::register);
        route("send-resend-otp", false, users::resendOtp);
        route("verify-otp", false, users::verifyOtp);

        route("my-profile", true, users::myProfile);
        route("update-profile", true, users::updateProfile);
        route("user-logout", true, users::logout);
        route("delete-account", true, users::deleteAccount);
        route("update-user-need", true, users::updateUserNeed);
        route("save-user-login-log", true, users::saveLoginLog);
        route("save-link_tracking", true, users::saveLinkTracking);
        route("chat-started-log", true, users::chatStarted);
        route("user-block-status", true, users::blockStatus);
        route("user-posts-blockstatus", true, r -> users.userPostsBlockStatus(r, posts));
        route("block-unblock-user", true, users::blockUnblock);
        route("blocked-users", true, users::blockedUsers);
        route("report-user", true, users::reportUser);

        route("post-full-flat", true, r -> posts.save(r, "property", "full"));
        route("post-sharing-flat", true, r -> posts.save(r, "property", "sharing"));
        route("post-pg-hostel", true, r -> posts.save(r, "property", "pg"));
        route("post-people-details", true, r -> posts.save(r, "people", ""));
        route("property", true, r -> posts.details(r, "property"));
        route("people", true, r -> posts.details(r, "people"));
        route("property-list", true, r -> posts.list(r, "property"));
        route("people-list", true, r -> posts.list(r, "people"));
        route("my-property-post-list", true, r -> posts.myList(r, "property"));
        route("my-people-post-list", true, r -> posts.myList(r, "people"));
        route("my-fav-property-list", true, r -> posts.favList(r, "property"));
        route("my-fav-people-list", true, r -> posts.favList(r, "people"));
        route("update-post-views", true, posts::updateViews);
        route("change-post-status", true, posts::changeStatus);
        route("delete-post", true, posts::delete);
        route("fav-post-action", true, posts::favAction);
        route("upload-image", true, posts::uploadImage);

        route("send-post-notification", true, notes::send);
        route("notification-list", true, notes::list);
        route("notification-details", true, notes::details);
        route("update-notification-read", true, notes::markRead);
        route("delete-notification", true, notes::delete);

        route("plan-list", true, plans::planList);
        route("check-current-plan-validity", true, plans::validity);
        route("create-plan-order", true, plans::createOrder);
        route("update-order-status", true, plans::updateOrder);
    }

    private void route(String name, boolean auth, Handler h) { routes.put(name, new Route(auth, h)); }

    // ---- public API ----

    /** Binds 127.0.0.1:port (0 = any free port), starts serving and returns the server. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + port + "/api/"; }
    public String imageBaseUrl() { return "http://127.0.0.1:" + port + "/public/property_image/"; }
    public String pushUrl() { return "http://127.0.0.1:" + port + "/fcm/send"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP made for the number, or null when none was made. */
    public String lastOtp(String mobile) {
        synchronized (store) { return store.otps.get(mobile); }
    }

    /** Bodies received on /fcm/send, oldest first. */
    public List<Map<String, Object>> pushes() {
        synchronized (store) { return new ArrayList<>(store.pushes); }
    }

    /** Back to the data file's initial state. */
    public void reset() {
        synchronized (store) { store.reset(); }
    }

    /** Sets the is_maintainance setting that app-settings returns ("1" on, "0" off). */
    public void setMaintenance(boolean on) {
        synchronized (store) { store.settings.put("is_maintainance", on ? "1" : "0"); }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("[stub-server] serving " + s.baseUrl());
    }

    // ---- reply helpers used by the handlers ----

    static Map<String, Object> res(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(String message, Object data) { return res(200, message, data); }

    /** Builds a JSON object from alternating keys and values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/public/property_image/")) {
                serveImage(ex, URLDecoder.decode(path.substring("/public/property_image/".length()), StandardCharsets.UTF_8));
            } else if (path.equals("/fcm/send")) {
                // Any JSON body is recorded here without a look at the Authorization header, and
                // the reply is always {"success":1}. The legacy FCM endpoint instead refuses a
                // request that lacks a valid server key with 401, and its success replies carry
                // more fields, such as multicast_id or message_id and results.
                Map<String, Object> body = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() {}.getType());
                synchronized (store) { store.pushes.add(body == null ? new LinkedHashMap<>() : body); }
                send(ex, 200, obj("success", 1));
            } else if (path.startsWith("/api/")) {
                String name = path.substring(5).replaceAll("/$", "");
                Route route = routes.get(name);
                if (route == null) {
                    send(ex, 404, res(404, "Unknown endpoint: " + name, null));
                    return;
                }
                Request r = parse(ex, name);
                Map<String, Object> out;
                synchronized (store) {
                    r.user = store.userByToken(r.token);
                    if (route.auth && r.user == null) out = res(402, "Your session has expired. Please log in again.", null);
                    else out = route.handler.handle(r);
                }
                // Failure replies still carry a data of the reply's shape, since some screens read
                // data before they look at code.
                if (!out.containsKey("data") && !Integer.valueOf(200).equals(out.get("code"))) {
                    out.put("data", name.equals("plan-list") ? List.of() : Map.of());
                }
                send(ex, 200, out);
            } else {
                send(ex, 404, res(404, "Not found: " + path, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, res(500, "Stub server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        Store.Image img;
        synchronized (store) { img = store.images.get(name); }
        if (img == null) {
            send(ex, 404, res(404, "No image " + name, null));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", img.contentType);
        ex.sendResponseHeaders(200, img.bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(img.bytes); }
    }

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        byte[] b = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    private static Request parse(HttpExchange ex, String name) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Upload> files = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type != null && body.length > 0) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (lower.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) parseMultipart(body, m.group(1), params, files);
            }
        }
        String token = ex.getRequestHeaders().getFirst("token");
        return new Request(name, params, files, token == null ? "" : token.trim());
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

    /** Text parts go to params; parts with a filename attribute (even an empty one) are files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String disposition = head.lines().filter(l -> l.toLowerCase().startsWith("content-disposition:"))
                    .findFirst().orElse("");
            Matcher n = PART_NAME.matcher(disposition.substring(disposition.indexOf(':') + 1));
            if (n.find()) {
                Matcher f = PART_FILE.matcher(disposition);
                Matcher t = PART_TYPE.matcher(head);
                if (f.find()) files.put(n.group(1), new Upload(f.group(1), t.find() ? t.group(1).trim() : "", content));
                else params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
