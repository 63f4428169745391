// Stand-in (stubs/) for com.google.firebase.firestore.QueryDocumentSnapshot (firebase-firestore, not served): a document of a query result
// (always exists, so toObject never returns null).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
