// Stand-in (stubs/) for com.google.firebase.firestore.Query (firebase-firestore, not served): filters and orders the documents of one
// collection of the in-memory tree (orderBy leaves out documents without the field, as Firestore does).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;   // {field, value}
    private final List<Object[]> orders;    // {field, Direction}
    private final long limit;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> f = new ArrayList<>(filters);
        f.add(new Object[]{field, FirestoreStore.normalize(value)});
        return new Query(firestore, path, f, orders, limit);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[]{field, direction});
        return new Query(firestore, path, filters, o, limit);
    }

    public Query limit(long limit) {
        return new Query(firestore, path, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return FirestoreStore.INSTANCE.register(new FirestoreStore.Registration(false, path, () -> listener.onEvent(snapshot(), null)));
    }

    QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : FirestoreStore.INSTANCE.list(path)) {
            Map<String, Object> data = e.getValue();
            boolean ok = true;
            for (Object[] f : filters) {
                Object v = DocumentSnapshot.field(data, (String) f[0]);
                if (v == null || FirestoreStore.compareValues(v, f[1]) != 0 || !sameKind(v, f[1])) ok = false;
            }
            for (Object[] o : orders) {
                if (DocumentSnapshot.field(data, (String) o[0]) == null && !data.containsKey((String) o[0])) ok = false;
            }
            if (ok) out.add(new QueryDocumentSnapshot(new DocumentReference(firestore, e.getKey()), data));
        }
        if (!orders.isEmpty()) {
            Collections.sort(out, (a, b) -> {
                for (Object[] o : orders) {
                    int c = FirestoreStore.compareValues(a.get((String) o[0]), b.get((String) o[0]));
                    if (o[1] == Direction.DESCENDING) c = -c;
                    if (c != 0) return c;
                }
                return a.getId().compareTo(b.getId());
            });
        }
        if (limit >= 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return new QuerySnapshot(this, out);
    }

    private static boolean sameKind(Object a, Object b) {
        return (a instanceof Number && b instanceof Number) || a.getClass() == b.getClass();
    }
}
