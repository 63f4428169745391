// Stand-in (stubs/) for com.google.firebase.firestore.ListenerRegistration (firebase-firestore, not served): removes a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
