// Stand-in (stubs/) for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served): one document's fields at a moment;
// toObject maps fields onto the bean's fields by name (through Gson).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Map<String, Object> getData() {
        return data == null ? null : FirestoreStore.deepCopy(data);
    }

    public boolean contains(String field) {
        return data != null && field(data, field) != null;
    }

    public Object get(String field) {
        return data == null ? null : field(data, field);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String field, Class<T> valueType) {
        Object v = get(field);
        if (v == null) return null;
        if (valueType.isInstance(v)) return (T) v;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (valueType == Long.class || valueType == long.class) return (T) Long.valueOf(n.longValue());
            if (valueType == Integer.class || valueType == int.class) return (T) Integer.valueOf(n.intValue());
            if (valueType == Double.class || valueType == double.class) return (T) Double.valueOf(n.doubleValue());
            if (valueType == Float.class || valueType == float.class) return (T) Float.valueOf(n.floatValue());
        }
        if (valueType == Boolean.class && v instanceof Boolean) return (T) v;
        if (v instanceof Map || v instanceof java.util.List) {
            return FirestoreStore.GSON.fromJson(FirestoreStore.GSON.toJsonTree(v), valueType);
        }
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type " + v.getClass().getName() + " to " + valueType.getSimpleName() + " (found in field '" + field + "')");
    }

    public String getString(String field) {
        Object v = get(field);
        if (v != null && !(v instanceof String)) throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        return (String) v;
    }

    public Long getLong(String field) {
        Object v = get(field);
        if (v != null && !(v instanceof Number)) throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
        return v == null ? null : ((Number) v).longValue();
    }

    public Double getDouble(String field) {
        Object v = get(field);
        if (v != null && !(v instanceof Number)) throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
        return v == null ? null : ((Number) v).doubleValue();
    }

    public Boolean getBoolean(String field) {
        Object v = get(field);
        if (v != null && !(v instanceof Boolean)) throw new RuntimeException("Field '" + field + "' is not a java.lang.Boolean");
        return (Boolean) v;
    }

    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        return FirestoreStore.GSON.fromJson(FirestoreStore.GSON.toJsonTree(data), valueType);
    }

    @SuppressWarnings("unchecked")
    static Object field(Map<String, Object> data, String fieldPath) {
        if (data.containsKey(fieldPath)) return data.get(fieldPath);
        Object cur = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<String, Object>) cur).get(part);
        }
        return cur;
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + data + "}";
    }
}
