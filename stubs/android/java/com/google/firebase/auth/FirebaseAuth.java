// Stand-in (stubs/) for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served; a sign-in service that can't be had): a plain
// in-memory stand-in. Email accounts (create / sign in with the password given), phone sign-in with the code of
// PhoneAuthProvider.verifyPhoneNumber, current user, sign-out. Results are real play-services Tasks. The one
// failure the app reads is the taken email address; every other failure is FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /** email -> {password, uid} */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** phone -> uid */
    private final Map<String, String> phoneAccounts = new ConcurrentHashMap<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        if (accounts.putIfAbsent(email.trim().toLowerCase(), new String[]{password, uid}) != null) {
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        return signedIn(new FirebaseUser(uid, email, null));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        String[] acc = accounts.get(email.trim().toLowerCase());
        if (acc == null || !acc[0].equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException());
        }
        return signedIn(new FirebaseUser(acc[1], email, null));
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential c) {
        String[] p = c.verificationId == null ? null : PhoneAuthProvider.pending.get(c.verificationId);
        if (p == null || c.getSmsCode() == null || !p[1].equals(c.getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException());
        }
        PhoneAuthProvider.pending.remove(c.verificationId);
        String uid = phoneAccounts.computeIfAbsent(p[0], k -> UUID.randomUUID().toString().replace("-", "").substring(0, 28));
        return signedIn(new FirebaseUser(uid, null, p[0]));
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    private static void checkNotEmpty(String s) {
        if (s == null || s.isEmpty()) throw new IllegalArgumentException("email or password is empty");
    }
}
