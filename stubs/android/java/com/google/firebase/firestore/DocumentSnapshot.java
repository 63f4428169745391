// Stand-in (stubs/) for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served): one document's fields at a moment;
// toObject maps fields onto the bean's fields by name (through Gson).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    public <T> T get(String field, Class<T> valueType) {
        return data == null ? null : valueType.cast(data.get(field));
    }

    public Long getLong(String field) {
        Number v = data == null ? null : (Number) data.get(field);
        return v == null ? null : v.longValue();
    }

    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        return FirestoreStore.GSON.fromJson(FirestoreStore.GSON.toJsonTree(data), valueType);
    }
}
