// Stand-in (stubs/) for com.google.firebase.auth.FirebaseUser (firebase-auth, not served): an account of the in-memory auth stand-in.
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

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return null;
    }

    public boolean isAnonymous() {
        return email == null && phoneNumber == null;
    }

    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + ", phone=" + phoneNumber + "}";
    }
}
