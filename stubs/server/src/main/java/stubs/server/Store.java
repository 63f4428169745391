// Stand-in for the app's REST server, which can't be had: the in-memory state of that server
// (users, tokens, OTPs, posts, favourites, blocks, notifications, plans, orders, images, pushes),
// filled from stub-data.json on start and on every reset().
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

final class Store {
    static final int PAGE_SIZE = 10;
    static final String DATA_FILE = "/stub-data.json";

    static final class User {
        final String id;
        String mobile = "", fullName = "", email = "", city = "", role = "", gender = "";
        String image = "";          // stored image name (served under /public/property_image/)
        String socialProfile = "", socialId = "", fcmToken = "", userNeed = "", searchCity = "";
        boolean verified, loggedIn;
        String planId = "0";        // "0" = no plan
        long planStart;             // millis when planId was activated

        User(String id) { this.id = id; }
    }

    static final class Post {
        final String id;
        final String kind;          // "property" or "people"
        final String type;          // "full" | "sharing" | "pg" for property, "" for people
        final String userId;
        final Map<String, String> f = new LinkedHashMap<>();   // fields as sent, by pojo name
        List<Map<String, String>> rooms = new ArrayList<>();   // roomData (rooms or addresses)
        long created, modified;
        int views;
        String ownerStatus = "1", adminStatus = "1", featured = "0";

        Post(String id, String kind, String type, String userId) {
            this.id = id; this.kind = kind; this.type = type; this.userId = userId;
        }

        String get(String k) { return f.getOrDefault(k, ""); }
        boolean isActive() { return "1".equals(ownerStatus) && "1".equals(adminStatus); }
    }

    static final class Notice {
        String id, userId, title, message, image, type, sourceId;
        long sentAt;
        boolean read;
    }

    static final class Order {
        String id, userId, planId, amount, status = "0", paymentId = "";
        long created;
    }

    static final class Image {
        final byte[] bytes;
        final String contentType;
        Image(byte[] bytes, String contentType) { this.bytes = bytes; this.contentType = contentType; }
    }

    final SecureRandom random = new SecureRandom();
    String imageBaseUrl = "";

    // From the data file
    final Map<String, String> settings = new LinkedHashMap<>();
    List<Map<String, Object>> cities = new ArrayList<>();
    List<Map<String, Object>> customAds = new ArrayList<>();
    List<Map<String, Object>> plans = new ArrayList<>();
    String freePlanId = "1", razorpayKeyId = "", razorpayKeySecret = "";
    double searchRadiusKm = 10;

    // Live state
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();             // token -> user id
    final Map<String, String> otps = new HashMap<>();               // mobile -> last code
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Map<String, Long>> favourites = new HashMap<>(); // user -> post -> when
    final Set<String> blocks = new HashSet<>();                      // "blocker>blocked"
    final Map<String, Set<String>> chats = new HashMap<>();          // user -> "kind:postId"
    final Map<String, Set<String>> calls = new HashMap<>();          // user -> "kind:postId"
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Image> images = new HashMap<>();
    final List<Map<String, String>> logs = new ArrayList<>();        // reports, login/link/chat logs
    final List<Map<String, Object>> pushes = new ArrayList<>();
    int lastUser, lastPost, lastRoom, lastNotice, lastImage;

    /** Drops all live state and reloads the data file. */
    void reset() {
        users.clear(); tokens.clear(); otps.clear(); posts.clear(); favourites.clear();
        blocks.clear(); chats.clear(); calls.clear(); notices.clear(); orders.clear();
        images.clear(); logs.clear(); pushes.clear(); settings.clear();
        lastUser = lastPost = lastRoom = lastNotice = lastImage = 0;

        JsonObject d;
        try (InputStream in = Store.class.getResourceAsStream(DATA_FILE)) {
            if (in == null) throw new IllegalStateException(DATA_FILE + " is not on the classpath");
            d = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("settings").entrySet()) {
            settings.put(e.getKey(), e.getValue().getAsString());
        }
        cities = list(d, "cities");
        customAds = list(d, "custom_ads");
        plans = list(d, "plans");
        freePlanId = d.get("free_plan_id").getAsString();
        razorpayKeyId = d.getAsJsonObject("razorpay").get("key_id").getAsString();
        razorpayKeySecret = d.getAsJsonObject("razorpay").get("key_secret").getAsString();
        searchRadiusKm = d.get("search_radius_km").getAsDouble();

        // Pictures the app loads by fixed name (AppConstants.placeholderImageUrl) and the ad images.
        images.put("flat_placeholder.jpg", solidJpeg(new Color(0xB0BEC5)));
        for (Map<String, Object> ad : customAds) {
            String name = String.valueOf(ad.get("image"));
            if (!name.isEmpty() && !name.startsWith("http")) images.put(name, solidJpeg(new Color(0xFFC107)));
        }
    }

    private static List<Map<String, Object>> list(JsonObject d, String key) {
        return new Gson().fromJson(d.get(key), new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    private static Image solidJpeg(Color color) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Image(out.toByteArray(), "image/jpeg");
    }

    // ---- users, tokens, OTPs ----

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String newToken(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), u.id);
        return sb.toString();
    }

    String tokenOf(User u) {
        for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(u.id)) return e.getKey();
        return "";
    }

    /** Makes a fresh 6-digit code for the number; the printout stands in for the SMS. */
    String makeOtp(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, code);
        System.out.println("[stub-server] OTP for " + mobile + ": " + code);
        return code;
    }

    boolean blockedEither(String a, String b) {
        return blocks.contains(a + ">" + b) || blocks.contains(b + ">" + a);
    }

    int unreadCount(String userId) {
        int n = 0;
        for (Notice x : notices) if (x.userId.equals(userId) && !x.read) n++;
        return n;
    }

    int activePostCount(String userId) {
        int n = 0;
        for (Post p : posts.values()) if (p.userId.equals(userId) && "1".equals(p.ownerStatus)) n++;
        return n;
    }

    void log(String kind, String userId, Map<String, String> fields) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("kind", kind);
        m.put("user_id", userId);
        m.put("at", dateTime(System.currentTimeMillis()));
        m.putAll(fields);
        logs.add(m);
    }

    // ---- images and dates ----

    String newImageName(String originalName, String contentType) {
        String ext = "jpg";
        int dot = originalName.lastIndexOf('.');
        if (dot >= 0 && dot < originalName.length() - 1) ext = originalName.substring(dot + 1).toLowerCase(Locale.ROOT);
        else if (contentType.contains("png")) ext = "png";
        return "img_" + (++lastImage) + "_" + System.currentTimeMillis() + "." + ext;
    }

    /** Keeps a non-empty uploaded file as an image under a new name and returns it, else null. */
    String saveUpload(StubServer.Upload up) {
        if (up == null || up.bytes.length == 0) return null;
        String type = up.contentType.startsWith("image/") ? up.contentType : guessType(up.filename);
        String name = newImageName(up.filename, type);
        images.put(name, new Image(up.bytes, type));
        return name;
    }

    static String guessType(String filename) {
        String f = filename.toLowerCase(Locale.ROOT);
        if (f.endsWith(".png")) return "image/png";
        if (f.endsWith(".gif")) return "image/gif";
        if (f.endsWith(".webp")) return "image/webp";
        return "image/jpeg";
    }

    /** Full URL of a stored image name; "" stays "", full URLs pass through. */
    String imageUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
        return imageBaseUrl + name;
    }

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter PLAN_DATE = DateTimeFormatter.ofPattern("d MMM, yyyy", Locale.ENGLISH);

    static String dateTime(long ms) { return DATE_TIME.format(Instant.ofEpochMilli(ms).atZone(ZONE)); }
    static String displayDate(long ms) { return DISPLAY.format(Instant.ofEpochMilli(ms).atZone(ZONE)); }
    static String planDate(long ms) { return PLAN_DATE.format(Instant.ofEpochMilli(ms).atZone(ZONE)); }

    static String timeAgo(long ms) {
        long s = Math.max(0, (System.currentTimeMillis() - ms) / 1000);
        if (s < 60) return "Just now";
        if (s < 3600) return plural(s / 60, "minute") + " ago";
        if (s < 86400) return plural(s / 3600, "hour") + " ago";
        if (s < 30L * 86400) return plural(s / 86400, "day") + " ago";
        if (s < 365L * 86400) return plural(s / (30L * 86400), "month") + " ago";
        return plural(s / (365L * 86400), "year") + " ago";
    }

    static String plural(long n, String word) { return n + " " + word + (n == 1 ? "" : "s"); }
}
