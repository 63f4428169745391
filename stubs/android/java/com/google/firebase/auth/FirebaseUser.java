// Stand-in (stubs/) for com.google.firebase.auth.FirebaseUser (firebase-auth, not served): an account of the in-memory auth stand-in
// (the app only checks for one and logs it).
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String phoneNumber;

    FirebaseUser(String uid, String email, String phoneNumber) {
        this.uid = uid;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + ", phone=" + phoneNumber + "}";
    }
}
