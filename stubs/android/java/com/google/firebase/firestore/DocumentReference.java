// Stand-in (stubs/) for com.google.firebase.firestore.DocumentReference (firebase-firestore, not served): reads and writes one document of
// the in-memory tree; writes apply at once and listeners hear of them on the main looper.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(path + "/" + collectionPath);
    }

    /** Every set of the app merges (SetOptions.merge()). */
    public Task<Void> set(Object data, SetOptions options) {
        FirestoreStore.INSTANCE.write(path, FirestoreStore.toMap(data));
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(FirestoreStore.id(path), FirestoreStore.INSTANCE.read(path));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return FirestoreStore.INSTANCE.register(new FirestoreStore.Registration(true, path, () -> listener.onEvent(snapshot(), null)));
    }
}
