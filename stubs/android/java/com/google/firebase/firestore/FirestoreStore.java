// Stand-in (stubs/) for Cloud Firestore's local engine: not part of the real API. Replaces the Firestore
// backend (com.google.firebase:firebase-firestore) that can't be had: one in-memory document tree shared by
// the whole process, so two users' chat works in one process. Snapshot listeners are delivered on the main looper.
// The tree belongs to the running Application: a new one in the same process (as for each Robolectric test)
// starts with no documents and no listeners.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Everything lives in process memory and is lost when the process ends, whereas the real SDK keeps
 * an on-disk cache on Android by default.
 */
final class FirestoreStore {
    static final FirestoreStore INSTANCE = new FirestoreStore();
    static final Gson GSON = new Gson();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** document path ("Users/1/Chat/r") -> fields */
    private final Map<String, Map<String, Object>> docs = new LinkedHashMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private Object application;

    static String autoId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return sb.toString();
    }

    static String parent(String docPath) {
        int i = docPath.lastIndexOf('/');
        return i < 0 ? "" : docPath.substring(0, i);
    }

    synchronized Map<String, Object> read(String docPath) {
        Map<String, Object> d = docs.get(docPath);
        return d == null ? null : deepCopy(d);
    }

    /** Documents directly inside the collection, in document-id order. */
    synchronized List<Map.Entry<String, Map<String, Object>>> list(String collectionPath) {
        List<Map.Entry<String, Map<String, Object>>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            if (parent(e.getKey()).equals(collectionPath)) {
                out.add(new java.util.AbstractMap.SimpleEntry<>(e.getKey(), deepCopy(e.getValue())));
            }
        }
        out.sort((a, b) -> id(a.getKey()).compareTo(id(b.getKey())));
        return out;
    }

    static String id(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Merges the fields into the document (made if missing). */
    void write(String docPath, Map<String, Object> data) {
        synchronized (this) {
            deepMerge(docs.computeIfAbsent(docPath, k -> new LinkedHashMap<>()), data);
        }
        changed(docPath);
    }

    /** Starts an empty tree when the running Application is not the one the tree was made for. */
    synchronized void belongTo(Object app) {
        if (app == application) return;
        application = app;
        docs.clear();
        for (Registration r : registrations) r.active = false;
        registrations.clear();
    }

    Registration register(Registration r) {
        registrations.add(r);
        post(r);
        return r;
    }

    void unregister(Registration r) {
        r.active = false;
        registrations.remove(r);
    }

    private void changed(String docPath) {
        String coll = parent(docPath);
        for (Registration r : registrations) {
            if (r.isDocument ? r.path.equals(docPath) : r.path.equals(coll)) post(r);
        }
    }

    private void post(Registration r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r.active) r.deliver.run();
        });
    }

    static final class Registration implements ListenerRegistration {
        final boolean isDocument;
        final String path;
        final Runnable deliver;
        volatile boolean active = true;

        Registration(boolean isDocument, String path, Runnable deliver) {
            this.isDocument = isDocument;
            this.path = path;
            this.deliver = deliver;
        }

        @Override
        public void remove() {
            INSTANCE.unregister(this);
        }
    }

    // ---- value conversion: beans and maps become plain maps of String/Long/Double/Boolean/List/Map ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object data) {
        return (Map<String, Object>) normalize(data);
    }

    private static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Double || v instanceof Float) return ((Number) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Character || v instanceof Enum) return v.toString();
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            return m;
        }
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object o : (Collection<?>) v) l.add(normalize(o));
            return l;
        }
        // Other objects go through Gson, which reads declared fields (private ones too) by field
        // name, whereas the real SDK maps public getters and fields. Types the real SDK stores
        // natively, such as dates, do not keep that type here.
        return fromJson(GSON.toJsonTree(v));
    }

    static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) m.put(en.getKey(), fromJson(en.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(fromJson(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            String s = p.getAsString();
            if (s.contains(".") || s.contains("e") || s.contains("E")) return d;
            return p.getAsLong();
        }
        return p.getAsString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> deepCopy(Map<String, Object> m) {
        return (Map<String, Object>) copyValue(m);
    }

    @SuppressWarnings("unchecked")
    private static Object copyValue(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), copyValue(e.getValue()));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) l.add(copyValue(o));
            return l;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static void deepMerge(Map<String, Object> target, Map<String, Object> src) {
        for (Map.Entry<String, Object> e : src.entrySet()) {
            Object cur = target.get(e.getKey());
            if (cur instanceof Map && e.getValue() instanceof Map) {
                deepMerge((Map<String, Object>) cur, (Map<String, Object>) e.getValue());
            } else {
                target.put(e.getKey(), copyValue(e.getValue()));
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Boolean && b instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof String && b instanceof String) return ((String) a).compareTo((String) b);
        // Two lists, two maps or any two other objects of the same rank compare as equal here,
        // whereas real Firestore orders lists and maps by their contents.
        return Integer.compare(typeOrder(a), typeOrder(b));
    }

    private static int typeOrder(Object o) {
        if (o instanceof Boolean) return 1;
        if (o instanceof Number) return 2;
        if (o instanceof String) return 3;
        if (o instanceof List) return 4;
        return 5;
    }
}
