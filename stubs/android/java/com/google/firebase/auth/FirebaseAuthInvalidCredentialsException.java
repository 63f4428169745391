// Stand-in (stubs/) for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (firebase-auth, not served): every
// failed sign-in or phone verification of the auth stand-in, with one plain message.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    FirebaseAuthInvalidCredentialsException() {
        super("Sign-in failed: the account, password, phone number or code is not valid.");
    }
}
