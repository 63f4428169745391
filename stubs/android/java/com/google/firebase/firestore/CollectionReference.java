// Stand-in (stubs/) for com.google.firebase.firestore.CollectionReference (firebase-firestore, not served).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
        if (path.split("/").length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + path + " has " + path.split("/").length);
        }
    }

    public String getId() {
        return FirestoreStore.id(path);
    }

    public String getPath() {
        return path;
    }

    public DocumentReference document() {
        return document(FirestoreStore.autoId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + FirebaseFirestore.trim(documentPath));
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        FirestoreStore.INSTANCE.write(ref.getPath(), FirestoreStore.toMap(data), false);
        return Tasks.forResult(ref);
    }
}
