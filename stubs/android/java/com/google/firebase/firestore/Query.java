// Stand-in (stubs/) for com.google.firebase.firestore.Query (firebase-firestore, not served): orders the documents of one collection of
// the in-memory tree (orderBy leaves out documents without the field, as Firestore does).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING }

    final String path;
    private final String orderField;

    Query(String path) {
        this(path, null);
    }

    private Query(String path, String orderField) {
        this.path = path;
        this.orderField = orderField;
    }

    /**
     * The direction argument is ignored and the enum holds only ASCENDING, unlike Firestore, whose
     * Direction also has DESCENDING and which sorts in the order asked.
     */
    public Query orderBy(String field, Direction direction) {
        return new Query(path, field);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return FirestoreStore.INSTANCE.register(new FirestoreStore.Registration(false, path, () -> listener.onEvent(snapshot(), null)));
    }

    private QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : FirestoreStore.INSTANCE.list(path)) {
            if (orderField == null || e.getValue().containsKey(orderField)) out.add(new QueryDocumentSnapshot(FirestoreStore.id(e.getKey()), e.getValue()));
        }
        if (orderField != null) {
            out.sort((a, b) -> {
                int c = FirestoreStore.compareValues(a.data.get(orderField), b.data.get(orderField));
                return c != 0 ? c : a.getId().compareTo(b.getId());
            });
        }
        return new QuerySnapshot(out);
    }
}
