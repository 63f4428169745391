// Stand-in (stubs/) for com.google.firebase.firestore.CollectionReference (firebase-firestore, not served).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {
    CollectionReference(String path) {
        super(path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path + "/" + documentPath);
    }

    /**
     * Writes to the in-memory store and completes at once.
     */
    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document(FirestoreStore.autoId());
        FirestoreStore.INSTANCE.write(ref.path, FirestoreStore.toMap(data));
        return Tasks.forResult(ref);
    }
}
