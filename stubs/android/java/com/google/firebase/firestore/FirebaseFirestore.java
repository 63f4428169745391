// Stand-in (stubs/) for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served): entry point to the in-memory,
// process-wide document tree of FirestoreStore (no server).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, trim(collectionPath));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, trim(documentPath));
    }

    /** Drops every document and listener (real API: clears the local cache of a terminated instance). Used by tests between cases. */
    public Task<Void> clearPersistence() {
        FirestoreStore.INSTANCE.clear();
        return Tasks.forResult(null);
    }

    static String trim(String path) {
        if (path == null) throw new NullPointerException("Provided path must not be null.");
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        if (p.isEmpty() || p.contains("//")) throw new IllegalArgumentException("Invalid path (" + path + ").");
        return p;
    }
}
