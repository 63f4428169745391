// Stand-in (stubs/) for com.google.firebase.FirebaseException (firebase-common): base of the Firebase stand-ins' errors.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String detailMessage) {
        super(detailMessage);
    }
}
