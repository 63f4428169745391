// Stand-in for the app's REST server, which can't be had: subscription plans, the user's current
// plan, the post/chat/call limits check and plan orders (the Razorpay checkout itself is the app's).
package stubs.server;

import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.res;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Plans {
    private static final long DAY = 24L * 3600 * 1000;
    private final Store store;

    Plans(Store store) { this.store = store; }

    // ---- helpers shared with Users ----

    Map<String, Object> plan(String id) {
        for (Map<String, Object> p : store.plans) if (String.valueOf(p.get("id")).equals(id)) return p;
        return null;
    }

    static String s(Map<String, Object> plan, String key) {
        Object v = plan.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    static int num(Map<String, Object> plan, String key) {
        try { return Integer.parseInt(s(plan, key)); } catch (NumberFormatException e) { return 0; }
    }

    /** The user's plan while it runs (activation + plan_days), else null. */
    Map<String, Object> current(Store.User u) {
        Map<String, Object> p = plan(u.planId);
        if (p == null) return null;
        int days = num(p, "plan_days");
        if (days > 0 && System.currentTimeMillis() > u.planStart + days * DAY) return null;
        return p;
    }

    String currentId(Store.User u) {
        Map<String, Object> p = current(u);
        return p == null ? "0" : s(p, "id");
    }

    void activate(Store.User u, String planId) {
        u.planId = planId;
        u.planStart = System.currentTimeMillis();
    }

    /** A plan as SubscriptionPlan, marked for this user (is_current_plan and user_plan). */
    Map<String, Object> asSubscriptionPlan(Store.User u, Map<String, Object> plan) {
        Map<String, Object> m = new LinkedHashMap<>(plan);
        m.put("isSelected", false);
        Map<String, Object> cur = current(u);
        boolean isCurrent = cur != null && s(cur, "id").equals(s(plan, "id"));
        m.put("is_current_plan", isCurrent ? "1" : "0");
        if (isCurrent) {
            Map<String, Object> up = new LinkedHashMap<>();
            for (String k : List.of("id", "name", "plan_amount", "plan_priority", "active_post_count", "plan_days",
                    "chat_count", "call_count", "google_ads", "inapp_ads")) up.put(k, s(plan, k));
            up.put("activate_date", Store.planDate(u.planStart));
            m.put("user_plan", up);
        }
        return m;
    }

    /** AppSettings.user_plan: the active plan id ("0" for none) and whether to offer an upgrade. */
    Map<String, Object> settingsUserPlan(Store.User u) {
        Map<String, Object> cur = current(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("active_plan_id", cur == null ? "0" : s(cur, "id"));
        // The upgrade popup is offered while a plan of higher priority exists.
        boolean higher = false;
        if (cur != null) for (Map<String, Object> p : store.plans) higher |= num(p, "plan_priority") > num(cur, "plan_priority");
        m.put("isshow_upgradeplan_popup", higher);
        if (cur != null) m.put("plan_details", asSubscriptionPlan(u, cur));
        return m;
    }

    // ---- endpoints ----

    Map<String, Object> planList(StubServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> sorted = new ArrayList<>(store.plans);
        sorted.sort(Comparator.comparingInt(p -> num(p, "plan_priority")));
        for (Map<String, Object> p : sorted) list.add(asSubscriptionPlan(r.user, p));
        return ok("Plan list", list);
    }

    /**
     * parameter_type "post", "chat" or "call". post_id/post_type name the post to chat about or
     * call ("0" property, "1" people). Posts count the user's active posts; chats count distinct
     * posts in chat-started-log; calls count distinct posts passed here with "call" (a call is
     * recorded when it is allowed, since the app dials right after a 200). A post already chatted
     * about or called is always allowed again. -1 = unlimited.
     */
    Map<String, Object> validity(StubServer.Request r) {
        Store.User u = r.user;
        String param = r.get("parameter_type");
        if (!Set.of("post", "chat", "call").contains(param)) return res(400, "Unknown parameter_type: " + param, null);
        Map<String, Object> plan = current(u);
        String key = Posts.kind(r.get("post_type")) + ":" + r.get("post_id");
        Set<String> chats = store.chats.computeIfAbsent(u.id, k -> new HashSet<>());
        Set<String> calls = store.calls.computeIfAbsent(u.id, k -> new HashSet<>());
        int activePosts = store.activePostCount(u.id);

        boolean allowed;
        String what;
        switch (param) {
            case "post" -> {
                allowed = within(plan, "active_post_count", activePosts);
                what = "active posts";
            }
            case "chat" -> {
                allowed = chats.contains(key) || within(plan, "chat_count", chats.size());
                what = "chats";
            }
            default -> {
                allowed = calls.contains(key) || within(plan, "call_count", calls.size());
                if (allowed) calls.add(key);
                what = "calls";
            }
        }
        Map<String, Object> data = obj(
                "plan_days", plan == null ? "0" : s(plan, "plan_days"),
                "total_post", plan == null ? "0" : s(plan, "active_post_count"),
                "total_call", plan == null ? "0" : s(plan, "call_count"),
                "google_ads", plan == null ? "1" : s(plan, "google_ads"),
                "inapp_ads", plan == null ? "1" : s(plan, "inapp_ads"),
                "total_chat", plan == null ? "0" : s(plan, "chat_count"),
                "active_post", String.valueOf(activePosts),
                "active_call", String.valueOf(calls.size()),
                "active_chat", String.valueOf(chats.size()),
                // Whether this chat (post) is already counted against the plan.
                "is_chat_tracked", chats.contains(key) ? "1" : "0",
                "activate_date", plan == null ? "" : Store.planDate(u.planStart));
        if (allowed) return ok("You can go ahead", data);
        if (plan == null) return res(201, "You have no active plan. Please choose a plan.", data);
        return res(201, "You have used all the " + what + " of your " + s(plan, "name") + " plan. Please upgrade.", data);
    }

    private static boolean within(Map<String, Object> plan, String limitKey, int used) {
        if (plan == null) return false;
        int limit = num(plan, limitKey);
        return limit == -1 || used < limit;
    }

    /** A paid plan gets a new order (201, checkout follows); a free plan is switched on at once (200). */
    Map<String, Object> createOrder(StubServer.Request r) {
        Map<String, Object> plan = plan(r.get("subsc_plan_id"));
        if (plan == null) return res(404, "No such plan", null);
        Store.Order o = new Store.Order();
        o.id = "order_" + randomId(14);
        o.userId = r.user.id;
        o.planId = s(plan, "id");
        o.created = System.currentTimeMillis();
        // Razorpay reads amount in paise; plan_amount in the plan list is in rupees.
        long rupees = Math.round(parseDouble(s(plan, "plan_amount")));
        o.amount = String.valueOf(rupees * 100);
        store.orders.put(o.id, o);
        Map<String, Object> data = obj("rp_key_id", store.razorpayKeyId, "rp_key_secret", store.razorpayKeySecret,
                "plan_amount", o.amount, "rp_order_id", o.id);
        if (rupees <= 0) {
            o.status = "1";
            activate(r.user, o.planId);
            return ok(s(plan, "name") + " plan activated", data);
        }
        return res(201, "Order created", data);
    }

    /** order_status "1" = paid: the ordered plan starts now; "2" failed and "3" cancelled keep the old plan. */
    Map<String, Object> updateOrder(StubServer.Request r) {
        Store.Order o = store.orders.get(r.get("rp_order_id"));
        if (o == null || !o.userId.equals(r.user.id)) return res(404, "No such order", null);
        String status = r.get("order_status");
        if (!Set.of("1", "2", "3").contains(status)) return res(400, "Unknown order_status: " + status, null);
        if ("1".equals(o.status)) {
            return "1".equals(status) ? ok("Plan already active", null) : res(400, "Order is already paid", null);
        }
        o.status = status;
        o.paymentId = r.get("rp_payment_id");
        if ("1".equals(status)) {
            activate(r.user, o.planId);
            return ok(s(plan(o.planId), "name") + " plan activated", null);
        }
        return ok("3".equals(status) ? "Payment cancelled" : "Payment failed", null);
    }

    private String randomId(int n) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(store.random.nextInt(abc.length())));
        return sb.toString();
    }

    static double parseDouble(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }
}
