// Stand-in for the app's REST server, which can't be had: app settings, sign-in by mobile number
// and OTP, profiles, blocking and reporting users, and the logs the app writes.
package stubs.server;

import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.res;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Users {
    static final Set<String> GENDERS = Set.of("male", "female", "other");
    static final Set<String> ROLES = Set.of("agent", "owner", "individual");

    private final Store store;
    private final Plans plans;

    Users(Store store, Plans plans) { this.store = store; this.plans = plans; }

    /** UserDetails as the app reads it; token is given only to the signed-in user themself. */
    Map<String, Object> details(Store.User u, String token, boolean codeSent) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("blocked_user_id", "");
        m.put("full_name", u.fullName);
        m.put("mobile", u.mobile);
        m.put("email_id", u.email);
        m.put("city", u.city);
        m.put("social_profile", u.socialProfile);
        m.put("image", store.imageUrl(u.image));
        m.put("fcm_token", u.fcmToken);
        m.put("is_verified", u.verified ? "1" : "0");
        m.put("tokan", token == null ? "" : token);
        m.put("role", u.role);
        m.put("is_login", u.loggedIn ? "1" : "0");
        m.put("gender", u.gender);
        m.put("user_need", u.userNeed);
        m.put("is_sent_code", codeSent ? "1" : "0");
        m.put("is_active_post", store.activePostCount(u.id) > 0 ? "1" : "0");
        m.put("unread_notification", String.valueOf(store.unreadCount(u.id)));
        m.put("subsc_plan_id", plans.currentId(u));
        m.put("user_search_city", u.searchCity);
        Map<String, Object> cur = plans.current(u);
        if (cur != null) m.put("user_plan", plans.asSubscriptionPlan(u, cur));
        return m;
    }

    /** Another user as others see them: no token and no plan. */
    Map<String, Object> publicDetails(Store.User u) {
        Map<String, Object> m = details(u, "", false);
        m.remove("user_plan");
        return m;
    }

    private Map<String, Object> self(StubServer.Request r) { return details(r.user, r.token, false); }

    // ---- settings and sign-in ----

    Map<String, Object> appSettings(StubServer.Request r) {
        List<Map<String, Object>> settings = new ArrayList<>();
        store.settings.forEach((k, v) -> settings.add(obj("key", k, "value", v)));
        Map<String, Object> data = obj("city", store.cities, "settings", settings);
        // user_plan only when the call carries a valid token.
        if (r.user != null) data.put("user_plan", plans.settingsUserPlan(r.user));
        return ok("App settings", data);
    }

    Map<String, Object> login(StubServer.Request r) {
        String mobile = r.get("mobile");
        if (mobile.isEmpty()) return res(400, "Please enter your mobile number", null);
        Store.User u = store.userByMobile(mobile);
        if (u == null) return res(201, "This number is not registered yet. Please sign up.", null);
        store.makeOtp(mobile);
        return ok("OTP sent to " + mobile, details(u, "", true));
    }

    /** Form (registerUser) or multipart (registerUserSocial, email_id and an optional picture). */
    Map<String, Object> register(StubServer.Request r) {
        String mobile = r.get("mobile");
        String name = r.get("full_name");
        if (mobile.isEmpty() || name.isEmpty()) return res(400, "Full name and mobile number are required", null);
        if (store.userByMobile(mobile) != null) return res(400, "This number is already registered. Please log in.", null);
        String problem = checkRoleGender(r.get("role"), r.get("gender"));
        if (problem != null) return res(400, problem, null);
        Store.User u = new Store.User(String.valueOf(++store.lastUser));
        u.mobile = mobile;
        u.fullName = name;
        u.email = r.has("email") ? r.get("email") : r.get("email_id");
        u.city = r.get("user_city");
        u.searchCity = u.city;
        u.role = r.get("role");
        u.gender = r.get("gender");
        u.socialId = r.get("social_id");
        u.socialProfile = r.get("social_picture");
        String image = store.saveUpload(r.files.get("image"));
        if (image != null) u.image = image;
        plans.activate(u, store.freePlanId);   // every new user starts on the free plan
        store.users.put(u.id, u);
        store.makeOtp(mobile);
        return ok("Registered. OTP sent to " + mobile, details(u, "", true));
    }

    Map<String, Object> resendOtp(StubServer.Request r) {
        String mobile = r.get("mobile");
        if (store.userByMobile(mobile) == null) return res(404, "This number is not registered", null);
        store.makeOtp(mobile);
        return ok("OTP sent to " + mobile, null);
    }

    /**
     * Checks the code against the last one made for the number. auth_token (the app's encrypted
     * "mobile_otp_key") and is_code_sent are not checked: the stand-in has no Firebase and no key.
     */
    Map<String, Object> verifyOtp(StubServer.Request r) {
        String mobile = r.get("mobile");
        Store.User u = store.userByMobile(mobile);
        if (u == null && !r.get("user_id").isEmpty()) u = store.users.get(r.get("user_id"));
        if (u == null) return res(404, "This number is not registered", null);
        String code = store.otps.get(u.mobile);
        if (code == null || !code.equals(r.get("otp"))) return res(400, "Invalid OTP. Please try again.", null);
        store.otps.remove(u.mobile);
        u.verified = true;
        u.loggedIn = true;
        if (!r.get("fcm_token").isEmpty()) u.fcmToken = r.get("fcm_token");
        String token = store.newToken(u);
        return ok("Logged in successfully", details(u, token, false));
    }

    // ---- profile ----

    Map<String, Object> myProfile(StubServer.Request r) { return ok("Profile", self(r)); }

    /** Multipart: full_name, email_id, city, role, gender and an optional "image" file part. */
    Map<String, Object> updateProfile(StubServer.Request r) {
        Store.User u = r.user;
        String problem = checkRoleGender(r.get("role"), r.get("gender"));
        if (problem != null) return res(400, problem, null);
        if (r.has("full_name") && r.get("full_name").isEmpty()) return res(400, "Please enter your name", null);
        if (r.has("full_name")) u.fullName = r.get("full_name");
        if (r.has("email_id")) u.email = r.get("email_id");
        if (r.has("city")) u.city = r.get("city");
        if (r.has("role")) u.role = r.get("role");
        if (r.has("gender")) u.gender = r.get("gender");
        String image = store.saveUpload(r.files.get("image"));
        if (image != null) u.image = image;
        return ok("Profile updated successfully", self(r));
    }

    private static String checkRoleGender(String role, String gender) {
        if (!role.isEmpty() && !ROLES.contains(role)) return "Unknown role: " + role;
        if (!gender.isEmpty() && !GENDERS.contains(gender)) return "Unknown gender: " + gender;
        return null;
    }

    Map<String, Object> logout(StubServer.Request r) {
        store.tokens.remove(r.token);
        r.user.loggedIn = store.tokens.containsValue(r.user.id);
        return ok("Logged out successfully", null);
    }

    /** Removes the user, their tokens, posts (and others' favourites of them), blocks and notifications. */
    Map<String, Object> deleteAccount(StubServer.Request r) {
        String id = r.user.id;
        store.log("delete_account", id, Map.of("delete_reason", r.get("delete_reason"), "mobile", r.user.mobile));
        store.users.remove(id);
        store.tokens.values().removeIf(id::equals);
        store.otps.remove(r.user.mobile);
        for (Iterator<Store.Post> it = store.posts.values().iterator(); it.hasNext(); ) {
            Store.Post p = it.next();
            if (p.userId.equals(id)) {
                it.remove();
                for (Map<String, Long> favs : store.favourites.values()) favs.remove(p.id);
            }
        }
        store.favourites.remove(id);
        store.blocks.removeIf(b -> b.startsWith(id + ">") || b.endsWith(">" + id));
        store.notices.removeIf(n -> n.userId.equals(id));
        store.chats.remove(id);
        store.calls.remove(id);
        store.orders.values().removeIf(o -> o.userId.equals(id));
        return ok("Your account has been deleted", null);
    }

    /** user_need: what the user is after, "flat" or "flatmate" (AppConstants.typeFlat/typeFlatmate). */
    Map<String, Object> updateUserNeed(StubServer.Request r) {
        r.user.userNeed = r.get("user_need");
        store.log("user_need", r.user.id, Map.of("user_need", r.user.userNeed));
        return ok("Updated", null);
    }

    Map<String, Object> saveLoginLog(StubServer.Request r) {
        store.log("login", r.user.id, Map.of("app_version", r.get("app_version"),
                "version_code", r.get("version_code"), "device_type", r.get("device_type")));
        return ok("Login saved", self(r));
    }

    Map<String, Object> saveLinkTracking(StubServer.Request r) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : List.of("source_id", "utm_campaign", "utm_medium", "utm_source", "referrer_url")) f.put(k, r.get(k));
        store.log("link_tracking", r.user.id, f);
        return ok("Saved", null);
    }

    /** Counts one chat per post (post_type "flat"/"flatmate") against the plan's chat limit. */
    Map<String, Object> chatStarted(StubServer.Request r) {
        store.log("chat_started", r.user.id, Map.of("other_user_id", r.get("other_user_id"),
                "post_id", r.get("post_id"), "post_type", r.get("post_type")));
        store.chats.computeIfAbsent(r.user.id, k -> new java.util.HashSet<>())
                .add(Posts.kind(r.get("post_type")) + ":" + r.get("post_id"));
        return ok("Chat started", null);
    }

    // ---- blocking and reporting ----

    private Map<String, Object> blockData(String me, String other) {
        return obj("blockedByMe", store.blocks.contains(me + ">" + other),
                "blockedToMe", store.blocks.contains(other + ">" + me));
    }

    Map<String, Object> blockStatus(StubServer.Request r) {
        return ok("Block status", blockData(r.user.id, r.get("other_user_id")));
    }

    /** The other user's header, both block flags, and the post the chat is about ("flat"/"flatmate"). */
    Map<String, Object> userPostsBlockStatus(StubServer.Request r, Posts posts) {
        Store.User other = store.users.get(r.get("other_user_id"));
        if (other == null) return res(404, "This user is no longer available", null);
        Store.Post p = store.posts.get(r.get("post_id"));
        String kind = Posts.kind(r.get("post_type"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_data", publicDetails(other));
        data.put("block_status", blockData(r.user.id, other.id));
        boolean found = p != null && p.kind.equals(kind);
        data.put("requirment", found && kind.equals("people") ? posts.render(p, r.user, null) : new HashMap<>());
        data.put("property", found && kind.equals("property") ? posts.render(p, r.user, null) : new HashMap<>());
        return ok("User details", data);
    }

    /** type "block" or "unblock". */
    Map<String, Object> blockUnblock(StubServer.Request r) {
        String other = r.get("blocked_user_id");
        if (!store.users.containsKey(other)) return res(404, "This user is no longer available", null);
        if (other.equals(r.user.id)) return res(400, "You cannot block yourself", null);
        switch (r.get("type")) {
            case "block" -> {
                store.blocks.add(r.user.id + ">" + other);
                store.log("block", r.user.id, Map.of("blocked_user_id", other, "reason", r.get("reason")));
                return ok("User blocked", null);
            }
            case "unblock" -> {
                store.blocks.remove(r.user.id + ">" + other);
                return ok("User unblocked", null);
            }
            default -> { return res(400, "Unknown type: " + r.get("type"), null); }
        }
    }

    Map<String, Object> blockedUsers(StubServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String b : store.blocks) {
            if (!b.startsWith(r.user.id + ">")) continue;
            Store.User u = store.users.get(b.substring(b.indexOf('>') + 1));
            if (u == null) continue;
            Map<String, Object> m = publicDetails(u);
            m.put("blocked_user_id", u.id);
            list.add(m);
        }
        list.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("id")), Long.parseLong((String) b.get("id"))));
        return ok("Blocked users", obj("total_item", list.size(), "list_data", list));
    }

    Map<String, Object> reportUser(StubServer.Request r) {
        if (r.get("report").isEmpty()) return res(400, "Please tell us what is wrong", null);
        store.log("report", r.user.id, Map.of("report", r.get("report"), "reported_user_id", r.get("user_id"),
                "post_id", r.get("post_id"), "post_type", r.get("post_type")));
        return ok("Thanks, we have received your report", null);
    }
}
