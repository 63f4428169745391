// Stand-in for the app's REST server, which can't be had: in-app notifications about new posts,
// their list with the unread count, details, read marks and deletion.
package stubs.server;

import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.res;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Notifications {
    private final Store store;

    Notifications(Store store) { this.store = store; }

    /** NotificationItem; type is what NotificationListActivity opens: "property", "requirment", "broadcast". */
    private static Map<String, Object> item(Store.Notice n) {
        return obj("id", n.id, "title", n.title, "message", n.message, "image", n.image, "type", n.type,
                "source_id", n.sourceId, "send_at", Store.dateTime(n.sentAt),
                "formated_date", Store.displayDate(n.sentAt), "read_status", n.read ? "1" : "0");
    }

    /**
     * After a new post: one notification for every other user whose city (or last searched city)
     * is the given city, except users blocked either way. post_type "flat" or "flatmate".
     */
    Map<String, Object> send(StubServer.Request r) {
        Store.Post p = store.posts.get(r.get("post_id"));
        String kind = Posts.kind(r.get("post_type"));
        if (p == null || !p.kind.equals(kind)) return res(404, "This post is no longer available", null);
        if (!p.userId.equals(r.user.id)) return res(400, "You can only announce your own posts", null);
        String city = r.get("city").isEmpty() ? p.get("city") : r.get("city");
        String image = kind.equals("property")
                ? store.imageUrl(p.get("photos").split(",")[0].trim())
                : store.imageUrl(r.user.image);
        int sent = 0;
        for (Store.User u : store.users.values()) {
            if (u.id.equals(r.user.id) || store.blockedEither(u.id, r.user.id)) continue;
            if (!city.equalsIgnoreCase(u.city) && !city.equalsIgnoreCase(u.searchCity)) continue;
            Store.Notice n = new Store.Notice();
            n.id = String.valueOf(++store.lastNotice);
            n.userId = u.id;
            n.title = r.get("title");
            n.message = r.get("body");
            n.image = image;
            n.type = kind.equals("property") ? "property" : "requirment";
            n.sourceId = p.id;
            n.sentAt = System.currentTimeMillis();
            store.notices.add(n);
            sent++;
        }
        return ok("Notification sent to " + sent + (sent == 1 ? " user" : " users"), null);
    }

    /** Newest first, 10 a page. */
    Map<String, Object> list(StubServer.Request r) {
        List<Store.Notice> mine = new ArrayList<>();
        for (Store.Notice n : store.notices) if (n.userId.equals(r.user.id)) mine.add(0, n);
        int page = Math.max(1, (int) Plans.parseDouble(r.get("page")));
        int from = Math.min(mine.size(), (page - 1) * Store.PAGE_SIZE);
        int to = Math.min(mine.size(), from + Store.PAGE_SIZE);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Notice n : mine.subList(from, to)) items.add(item(n));
        return ok("Notifications", obj("total_item", mine.size(),
                "unread_notification", String.valueOf(store.unreadCount(r.user.id)), "list_data", items));
    }

    private Store.Notice mine(StubServer.Request r, String id) {
        for (Store.Notice n : store.notices) if (n.id.equals(id) && n.userId.equals(r.user.id)) return n;
        return null;
    }

    Map<String, Object> details(StubServer.Request r) {
        Store.Notice n = mine(r, r.get("notification_id"));
        if (n == null) return res(404, "Notification not found", null);
        return ok("Notification details", item(n));
    }

    /**
     * Marks one notification read by notification_id; with notification_id empty or "0", marks
     * read those about source_id (of noty_type, when given), as the post screens do.
     */
    Map<String, Object> markRead(StubServer.Request r) {
        String id = r.get("notification_id"), source = r.get("source_id"), type = r.get("noty_type");
        if (!id.isEmpty() && !id.equals("0")) {
            Store.Notice n = mine(r, id);
            if (n == null) return res(404, "Notification not found", null);
            n.read = true;
        } else {
            for (Store.Notice n : store.notices) {
                if (n.userId.equals(r.user.id) && n.sourceId.equals(source) && (type.isEmpty() || n.type.equals(type))) n.read = true;
            }
        }
        return ok("Marked as read", obj("notification_id", id, "unread_notification", String.valueOf(store.unreadCount(r.user.id))));
    }

    /** notification_id, or "all". */
    Map<String, Object> delete(StubServer.Request r) {
        String id = r.get("notification_id");
        if (id.equals("all")) {
            store.notices.removeIf(n -> n.userId.equals(r.user.id));
        } else if (!store.notices.removeIf(n -> n.id.equals(id) && n.userId.equals(r.user.id))) {
            return res(404, "Notification not found", null);
        }
        return ok(id.equals("all") ? "All notifications deleted" : "Notification deleted",
                obj("notification_id", id, "unread_notification", String.valueOf(store.unreadCount(r.user.id))));
    }
}
