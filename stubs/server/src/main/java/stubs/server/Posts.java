// Stand-in for the app's REST server, which can't be had: property posts (full flat, sharing flat,
// PG/hostel) and people posts, their details, filtered/sorted/paged lists, the user's own and
// favourite lists, views, status, deletion, favourites and image upload.
package stubs.server;

import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.res;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Posts {
    /** Form fields of the three property calls that come back under the same PropertyItem name. */
    static final List<String> PROPERTY_FIELDS = List.of("size", "rooms_on_rent", "address", "latitude", "longitude",
            "total_rent", "total_security", "furnishing", "carpet_area", "no_of_balconies", "no_of_washrooms",
            "total_floors", "property_floor", "description", "amenities", "property_type", "zip_code", "looking_for",
            "preferences", "street_no", "route", "neighborhood", "sublocality_level1", "sublocality", "locality",
            "area_level_1", "area_level_2", "country", "political", "contact_no", "is_show_mobile_no", "photos", "city",
            "available_from", "rent_including_food");
    /** Form fields of post-people-details that come back under the same PeopleItem name. */
    static final List<String> PEOPLE_FIELDS = List.of("city", "furnishing", "rent", "sharing", "looking_for",
            "available_from", "description", "preferences", "contact_no", "is_show_mobile_no", "interested_in",
            "flat_size", "amenities");
    static final List<String> ROOM_FIELDS = List.of("vacancy_type", "room_security", "sharing", "room_size", "rent",
            "photos", "amenities");

    private final Store store;

    Posts(Store store) { this.store = store; }

    /**
     * The app names post kinds differently per call: "property"/"flat"/"0" and
     * "people"/"requirement"/"flatmate"/"1". Returns "people" or "property".
     */
    static String kind(String postType) {
        String t = postType.trim().toLowerCase(Locale.ROOT);
        return Set.of("people", "requirement", "requirment", "flatmate", "user", "1").contains(t) ? "people" : "property";
    }

    // ---- save / edit ----

    /** action "save" makes a new post; "edit" changes the post named by property_id / requirement_id. */
    Map<String, Object> save(StubServer.Request r, String kind, String type) {
        boolean people = kind.equals("people");
        String action = r.get("action").isEmpty() ? "save" : r.get("action");
        Store.Post old = null;
        if (action.equals("edit")) {
            old = store.posts.get(r.get(people ? "requirement_id" : "property_id"));
            if (old == null || !old.kind.equals(kind) || !old.type.equals(type)) return res(404, "This post is no longer available", null);
            if (!old.userId.equals(r.user.id)) return res(400, "You can only edit your own posts", null);
        } else if (!action.equals("save")) {
            return res(400, "Unknown action: " + action, null);
        }

        Map<String, String> f = new LinkedHashMap<>();
        for (String k : people ? PEOPLE_FIELDS : PROPERTY_FIELDS) f.put(k, old == null ? "" : old.get(k));
        f.put("availableFromDate", old == null ? "" : old.get("availableFromDate"));
        for (String k : people ? PEOPLE_FIELDS : PROPERTY_FIELDS) if (r.has(k)) f.put(k, r.get(k));
        if (r.has("available_from_date")) f.put("availableFromDate", r.get("available_from_date"));
        if (f.get("city").isEmpty()) return res(400, "Please select a city", null);
        if (!people && f.get("address").isEmpty()) return res(400, "Please enter the address", null);

        List<Map<String, String>> rooms = old == null ? new ArrayList<>() : old.rooms;
        String roomKey = people ? "address_data" : "room";
        if (r.has(roomKey)) {
            try {
                rooms = people ? parseAddresses(r.get(roomKey)) : parseRooms(r.get(roomKey));
            } catch (RuntimeException e) {
                return res(400, "Invalid " + roomKey + ": " + e.getMessage(), null);
            }
        }
        if (!people && !type.equals("full") && !rooms.isEmpty()) {
            double rent = Plans.parseDouble(f.get("total_rent"));
            // Sharing and PG rents live in the rooms; total_rent is the lowest room rent.
            if (rent <= 0) f.put("total_rent", minRent(rooms));
        }

        long now = System.currentTimeMillis();
        Store.Post p = old;
        if (p == null) {
            p = new Store.Post(String.valueOf(++store.lastPost), kind, type, r.user.id);
            p.created = now;
            store.posts.put(p.id, p);
        }
        p.f.clear();
        p.f.putAll(f);
        p.rooms = rooms;
        for (Map<String, String> room : rooms) room.put(people ? "requirement_id" : "property_id", p.id);
        p.modified = now;

        String city = f.get("city");
        String title = people ? "New flatmate requirement in " + city : "New " + typeLabel(type) + " in " + city;
        String body = people
                ? "Looking for " + orDash(f.get("interested_in")) + " with a budget of Rs." + orDash(f.get("rent"))
                : typeLabel(type) + " for Rs." + orDash(f.get("total_rent")) + " at " + f.get("address");
        Map<String, Object> data = obj("user_city", city, "title", title, "body", body,
                "description", f.get("description"), "action", action, "post_id", p.id);
        return ok(old == null ? "Your post has been submitted successfully" : "Your post has been updated successfully", data);
    }

    private static String orDash(String s) { return s.isEmpty() ? "-" : s; }

    static String typeLabel(String type) {
        return switch (type) {
            case "full" -> "Full Flat";
            case "sharing" -> "Sharing Flat";
            case "pg" -> "PG/Hostel";
            default -> "Property";
        };
    }

    /** The "room" field: a JSON array of rooms as PropertyItem.fetchProperyRoomData writes them. */
    private List<Map<String, String>> parseRooms(String json) {
        List<Map<String, String>> rooms = new ArrayList<>();
        if (json.isEmpty()) return rooms;
        JsonArray arr = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement e : arr) {
            Map<String, String> room = new LinkedHashMap<>();
            room.put("id", String.valueOf(++store.lastRoom));
            room.put("property_id", "");
            for (String k : ROOM_FIELDS) {
                JsonElement v = e.getAsJsonObject().get(k);
                room.put(k, v == null || v.isJsonNull() ? "" : v.getAsString());
            }
            room.put("status", "1");
            rooms.add(room);
        }
        return rooms;
    }

    /** The "address_data" field: a JSON array of PeopleAddress.toJSONObject() objects. */
    private List<Map<String, String>> parseAddresses(String json) {
        List<Map<String, String>> list = new ArrayList<>();
        if (json.isEmpty()) return list;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            Map<String, String> a = new LinkedHashMap<>();
            a.put("id", String.valueOf(++store.lastRoom));
            a.put("requirement_id", "");
            for (String k : List.of("address", "latitude", "longitude")) {
                JsonElement v = e.getAsJsonObject().get(k);
                a.put(k, v == null || v.isJsonNull() ? "" : v.getAsString());
            }
            list.add(a);
        }
        return list;
    }

    private static String minRent(List<Map<String, String>> rooms) {
        double min = 0;
        for (Map<String, String> room : rooms) {
            double rent = Plans.parseDouble(room.getOrDefault("rent", ""));
            if (rent > 0 && (min == 0 || rent < min)) min = rent;
        }
        return min == 0 ? "0" : String.valueOf((long) min);
    }

    // ---- rendering ----

    /** The post as PropertyItem or PeopleItem for this viewer; distanceKm may be null. */
    Map<String, Object> render(Store.Post p, Store.User viewer, Double distanceKm) {
        Store.User owner = store.users.get(p.userId);
        boolean mine = viewer != null && viewer.id.equals(p.userId);
        boolean showPhone = mine || "1".equals(p.get("is_show_mobile_no"));
        Map<String, Long> favs = viewer == null ? Map.of() : store.favourites.getOrDefault(viewer.id, Map.of());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("user_id", p.userId);
        m.put("full_name", owner == null ? "" : owner.fullName);
        m.put("profile", owner == null ? "" : store.imageUrl(owner.image));
        m.put("is_login", owner != null && owner.loggedIn ? "1" : "0");
        m.put("fcm_token", owner == null ? "" : owner.fcmToken);
        m.put("role", owner == null ? "" : owner.role);
        if (p.kind.equals("property")) {
            m.put("type", p.type);
            for (String k : PROPERTY_FIELDS) m.put(k, p.get(k));
            m.put("distance", distanceKm == null ? "" : String.valueOf(Math.round(distanceKm * 100) / 100.0));
            int vacancy = 0;
            for (Map<String, String> room : p.rooms) vacancy += (int) Plans.parseDouble(room.getOrDefault("vacancy_type", ""));
            m.put("total_vacancy", p.type.equals("full") ? "" : String.valueOf(vacancy));
            // status: whether the post is live (owner and admin both have it on).
            m.put("status", p.isActive() ? "1" : "0");
            m.put("firebase_user_id", p.userId);
        } else {
            for (String k : PEOPLE_FIELDS) m.put(k, p.get(k));
            m.put("is_deleted", "0");
            m.put("social_profile", owner == null ? "" : owner.socialProfile);
            m.put("mobile", owner == null || !showPhone ? "" : owner.mobile);
        }
        // The number is shown to others only when the owner chose is_show_mobile_no "1".
        if (!showPhone) m.put("contact_no", "");
        m.put("availableFromDate", p.get("availableFromDate"));
        m.put("views", p.views + (p.views > 1 ? " Views" : " View"));
        m.put("time_ago", Store.timeAgo(p.created));
        m.put("created_at", Store.dateTime(p.created));
        m.put("modified_date", Store.dateTime(p.modified));
        m.put("is_featured", p.featured);
        m.put("admin_status", p.adminStatus);
        m.put("owner_status", p.ownerStatus);
        m.put("fav_status", favs.containsKey(p.id) ? "1" : "0");
        List<Map<String, String>> rooms = new ArrayList<>();
        for (Map<String, String> room : p.rooms) rooms.add(new LinkedHashMap<>(room));
        m.put("roomData", rooms);
        return m;
    }

    // ---- details and lists ----

    Map<String, Object> details(StubServer.Request r, String kind) {
        Store.Post p = store.posts.get(r.get("id"));
        if (p == null || !p.kind.equals(kind)) return res(404, "This post is no longer available", null);
        if (!p.isActive() && !p.userId.equals(r.user.id)) return res(404, "This post is not active any more", null);
        return ok("Post details", render(p, r.user, null));
    }

    /**
     * property-list (form) and people-list (query). With latitude/longitude, posts within
     * search_radius_km of that point; otherwise posts of the city (and address text, if given).
     * Inactive posts and posts of users blocked either way are left out.
     */
    Map<String, Object> list(StubServer.Request r, String kind) {
        Store.User me = r.user;
        double[] at = point(r.get("latitude"), r.get("longitude"));
        String city = r.get("city"), address = r.get("address").toLowerCase(Locale.ROOT);
        // user_search_city: the city the user last searched in.
        if (!city.isEmpty()) me.searchCity = city;
        List<Store.Post> found = new ArrayList<>();
        Map<String, Double> dist = new HashMap<>();
        for (Store.Post p : store.posts.values()) {
            if (!p.kind.equals(kind) || !p.isActive() || store.blockedEither(me.id, p.userId)) continue;
            if (at != null) {
                Double d = distanceKm(p, at);
                if (d == null || d > store.searchRadiusKm) continue;
                dist.put(p.id, d);
            } else {
                if (!city.isEmpty() && !city.equalsIgnoreCase(p.get("city"))) continue;
                if (!address.isEmpty() && !addressText(p).contains(address)) continue;
            }
            if (kind.equals("property") ? propertyMatches(r, p) : peopleMatches(r, p)) found.add(p);
        }
        found.sort(order(r.get("sort_by"), dist));
        return ok("Post list", page(r, found, dist, true));
    }

    Map<String, Object> myList(StubServer.Request r, String kind) {
        List<Store.Post> mine = new ArrayList<>();
        for (Store.Post p : store.posts.values()) if (p.kind.equals(kind) && p.userId.equals(r.user.id)) mine.add(p);
        mine.sort(NEWEST);
        return ok("My posts", page(r, mine, Map.of(), false));
    }

    /** Most recently favourited first; others' inactive posts are left out. */
    Map<String, Object> favList(StubServer.Request r, String kind) {
        Map<String, Long> favs = store.favourites.getOrDefault(r.user.id, Map.of());
        List<Store.Post> list = new ArrayList<>();
        for (String id : favs.keySet()) {
            Store.Post p = store.posts.get(id);
            if (p != null && p.kind.equals(kind) && (p.isActive() || p.userId.equals(r.user.id))) list.add(p);
        }
        list.sort(Comparator.comparing((Store.Post p) -> favs.get(p.id)).reversed());
        return ok("Favourite posts", page(r, list, Map.of(), false));
    }

    /** PropertyData / PeopleListData: page size 10, total_item = all matches. */
    private Map<String, Object> page(StubServer.Request r, List<Store.Post> all, Map<String, Double> dist, boolean ads) {
        int page = Math.max(1, (int) Plans.parseDouble(r.get("page")));
        int from = Math.min(all.size(), (page - 1) * Store.PAGE_SIZE);
        int to = Math.min(all.size(), from + Store.PAGE_SIZE);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Post p : all.subList(from, to)) items.add(render(p, r.user, dist.get(p.id)));
        List<Map<String, Object>> customAds = new ArrayList<>();
        if (ads && "1".equals(store.settings.get("is_show_custom_ads"))) {
            for (Map<String, Object> ad : store.customAds) {
                Map<String, Object> a = new LinkedHashMap<>(ad);
                a.put("image", store.imageUrl(String.valueOf(ad.get("image"))));
                customAds.add(a);
            }
        }
        return obj("total_item", all.size(), "list_data", items, "custom_ads", customAds);
    }

    private static final Comparator<Store.Post> NEWEST = Comparator.comparingLong((Store.Post p) -> p.created)
            .thenComparingLong(p -> Long.parseLong(p.id)).reversed();

    /** sort_by newest / oldest / popular / price_high_to_low / price_low_to_high; "" = featured, then nearest or newest. */
    private static Comparator<Store.Post> order(String sortBy, Map<String, Double> dist) {
        return switch (sortBy) {
            case "newest" -> NEWEST;
            case "oldest" -> NEWEST.reversed();
            case "popular" -> Comparator.comparingInt((Store.Post p) -> -p.views).thenComparing(NEWEST);
            case "price_high_to_low" -> Comparator.comparingDouble((Store.Post p) -> -rent(p)).thenComparing(NEWEST);
            case "price_low_to_high" -> Comparator.comparingDouble(Posts::rent).thenComparing(NEWEST);
            default -> {
                Comparator<Store.Post> c = Comparator.comparing((Store.Post p) -> !"1".equals(p.featured));
                if (!dist.isEmpty()) c = c.thenComparingDouble(p -> dist.getOrDefault(p.id, 0.0));
                yield c.thenComparing(NEWEST);
            }
        };
    }

    private static double rent(Store.Post p) {
        return Plans.parseDouble(p.get(p.kind.equals("property") ? "total_rent" : "rent"));
    }

    // ---- filters ----

    private static boolean propertyMatches(StubServer.Request r, Store.Post p) {
        Set<String> furnish = canon(r.get("furnish_type"), Posts::furnishing);
        if (!furnish.isEmpty() && !furnish.contains(furnishing(p.get("furnishing")))) return false;
        // tenant_type (and looking_for, which the home screen sends empty) name who may rent.
        for (String key : List.of("tenant_type", "looking_for")) {
            Set<String> want = canon(r.get(key), Posts::tenant);
            Set<String> offered = canon(p.get("looking_for"), Posts::tenant);
            if (!want.isEmpty() && !offered.isEmpty() && !offered.contains("any")
                    && want.stream().noneMatch(offered::contains)) return false;
        }
        Set<String> types = canon(r.get("interested_in"), Posts::flatType);
        if (!types.isEmpty() && !types.contains(p.type)) return false;
        if (!sizeMatches(r.get("flat_size"), p.get("size"))) return false;
        // available_from_date (yyyy-MM-dd): free on or before that day.
        String date = r.get("available_from_date"), free = p.get("availableFromDate");
        if (!date.isEmpty() && !free.isEmpty() && day(free).compareTo(day(date)) > 0) return false;
        double rent = rent(p), min = Plans.parseDouble(r.get("min_rent")), max = Plans.parseDouble(r.get("max_rent"));
        if (min > 0 && rent < min) return false;
        return !(max > 0 && rent > max);
    }

    private static boolean peopleMatches(StubServer.Request r, Store.Post p) {
        Set<String> want = canon(r.get("tenant_type"), Posts::tenant);
        if (!want.isEmpty() && !want.contains(tenant(p.get("looking_for")))) return false;
        Set<String> types = canon(r.get("interested_in"), Posts::flatType);
        Set<String> wanted = canon(p.get("interested_in"), Posts::flatType);
        if (!types.isEmpty() && types.stream().noneMatch(wanted::contains)) return false;
        // available_from_date (yyyy-MM-dd): people who move in on or after that day.
        String date = r.get("available_from_date"), from = p.get("availableFromDate");
        return date.isEmpty() || from.isEmpty() || day(from).compareTo(day(date)) >= 0;
    }

    /** Comma list -> set of canonical values. */
    private static Set<String> canon(String list, java.util.function.Function<String, String> f) {
        Set<String> out = new LinkedHashSet<>();
        for (String s : list.split(",")) if (!s.isBlank()) out.add(f.apply(s.trim()));
        return out;
    }

    /** Filter "Male"/"Female"/"Other"/"Family" and post labels ("Boys", "Bachelor Girls", "Any"...). */
    static String tenant(String s) {
        String t = s.toLowerCase(Locale.ROOT);
        if (t.contains("female") || t.contains("girl")) return "female";
        if (t.contains("male") || t.contains("boy")) return "male";
        if (t.contains("family") || t.contains("couple")) return "family";
        if (t.contains("any")) return "any";
        return t.contains("other") ? "other" : t;
    }

    /** "full" / "sharing" / "pg" from the filter values or the labels "Full Flat", "PG/Hostel"... */
    static String flatType(String s) {
        String t = s.toLowerCase(Locale.ROOT);
        if (t.contains("full")) return "full";
        if (t.contains("shar")) return "sharing";
        if (t.contains("pg") || t.contains("hostel")) return "pg";
        return t;
    }

    static String furnishing(String s) {
        String t = s.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        if (t.startsWith("semi")) return "semi";
        if (t.startsWith("un")) return "un";
        return t.contains("furnish") ? "full" : t;
    }

    /** flat_size is a comma list of BHK labels; "4+ BHK" also takes any size of 4 or more. */
    private static boolean sizeMatches(String filter, String size) {
        if (filter.isBlank()) return true;
        String have = size.toLowerCase(Locale.ROOT).replace(" ", "");
        for (String f : filter.split(",")) {
            String want = f.trim().toLowerCase(Locale.ROOT).replace(" ", "");
            if (want.isEmpty()) continue;
            if (want.equals(have)) return true;
            if (want.matches("\\d+\\+.*") && have.matches("\\d+.*")
                    && Integer.parseInt(have.replaceAll("^(\\d+).*", "$1")) >= Integer.parseInt(want.replaceAll("^(\\d+).*", "$1"))) {
                return true;
            }
        }
        return false;
    }

    private static String addressText(Store.Post p) {
        StringBuilder sb = new StringBuilder(p.get("address")).append(' ').append(p.get("locality"))
                .append(' ').append(p.get("sublocality"));
        for (Map<String, String> a : p.rooms) sb.append(' ').append(a.getOrDefault("address", ""));
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private static double[] point(String lat, String lng) {
        try {
            if (lat.isEmpty() || lng.isEmpty()) return null;
            return new double[] {Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Property: its own point; people: the nearest of their wanted addresses. */
    private static Double distanceKm(Store.Post p, double[] at) {
        List<double[]> points = new ArrayList<>();
        if (p.kind.equals("property")) points.add(point(p.get("latitude"), p.get("longitude")));
        else for (Map<String, String> a : p.rooms) points.add(point(a.getOrDefault("latitude", ""), a.getOrDefault("longitude", "")));
        Double best = null;
        for (double[] q : points) {
            if (q == null) continue;
            double dLat = Math.toRadians(q[0] - at[0]), dLng = Math.toRadians(q[1] - at[1]);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(at[0]))
                    * Math.cos(Math.toRadians(q[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            double d = 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
            if (best == null || d < best) best = d;
        }
        return best;
    }

    // ---- actions on one post ----

    private Store.Post own(StubServer.Request r) {
        Store.Post p = store.posts.get(r.get("id"));
        return p != null && p.userId.equals(r.user.id) ? p : null;
    }

    /** Counts a view by someone other than the owner. */
    /** A date as the app writes it (y-M-d or d-M-y, with or without leading zeros) as yyyy-MM-dd, for comparing. */
    static String day(String d) {
        String[] f = d.trim().split("[-/]");
        if (f.length != 3) return d;
        if (f[2].length() == 4) { String t = f[0]; f[0] = f[2]; f[2] = t; }
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        } catch (NumberFormatException e) {
            return d;
        }
    }

    Map<String, Object> updateViews(StubServer.Request r) {
        Store.Post p = store.posts.get(r.get("id"));
        if (p == null) return res(404, "This post is no longer available", null);
        if (!p.userId.equals(r.user.id)) p.views++;
        return ok("View counted", null);
    }

    /** status "1" active, "0" inactive; only the owner may change it. */
    Map<String, Object> changeStatus(StubServer.Request r) {
        Store.Post p = own(r);
        if (p == null) return res(404, "This post is not yours or no longer available", null);
        String status = r.get("status");
        if (!status.equals("0") && !status.equals("1")) return res(400, "Unknown status: " + status, null);
        p.ownerStatus = status;
        p.modified = System.currentTimeMillis();
        return ok(status.equals("1") ? "Your post is active now" : "Your post is inactive now", null);
    }

    Map<String, Object> delete(StubServer.Request r) {
        Store.Post p = own(r);
        if (p == null) return res(404, "This post is not yours or no longer available", null);
        store.posts.remove(p.id);
        for (Map<String, Long> favs : store.favourites.values()) favs.remove(p.id);
        return ok("Your post has been deleted", null);
    }

    /** Toggles the favourite; the reply carries the new fav_status. */
    Map<String, Object> favAction(StubServer.Request r) {
        Store.Post p = store.posts.get(r.get("post_id"));
        if (p == null) return res(404, "This post is no longer available", null);
        Map<String, Long> favs = store.favourites.computeIfAbsent(r.user.id, k -> new LinkedHashMap<>());
        boolean on = favs.remove(p.id) == null;
        if (on) favs.put(p.id, System.currentTimeMillis());
        return ok(on ? "Added to your favourites" : "Removed from your favourites",
                obj("post_id", p.id, "post_type", r.get("post_type"), "fav_status", on ? "1" : "0"));
    }

    /** Multipart "upload_type" plus the unnamed file part (named "image" by the app). */
    Map<String, Object> uploadImage(StubServer.Request r) {
        StubServer.Upload up = r.files.get("image");
        if (up == null && !r.files.isEmpty()) up = r.files.values().iterator().next();
        String name = store.saveUpload(up);
        if (name == null) return res(400, "Please select an image", null);
        // ImageUpload has only name; url is extra, for callers that want the full address.
        return ok("Image uploaded", obj("name", name, "url", store.imageUrl(name)));
    }
}
