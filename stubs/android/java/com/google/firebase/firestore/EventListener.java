// Stand-in (stubs/) for com.google.firebase.firestore.EventListener (firebase-firestore, not served): snapshot callback.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
