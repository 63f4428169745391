// Stand-in (stubs/) for com.google.firebase.firestore.FirebaseFirestoreException (firebase-firestore, not served): the error type of
// the snapshot listeners (the in-memory stand-in never fails, so listeners always get null).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    private FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
