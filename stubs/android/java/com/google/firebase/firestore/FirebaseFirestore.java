// Stand-in (stubs/) for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served): entry point to the in-memory,
// process-wide document tree of FirestoreStore (no server).
package com.google.firebase.firestore;

import com.google.firebase.StubContext;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        FirestoreStore.INSTANCE.belongTo(StubContext.get());
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
