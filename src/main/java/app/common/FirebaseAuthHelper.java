/*
 * Signs the device into Firebase Authentication under the user's email and a fixed password, then
 * stores the session user's profile in Firestore. signUp starts with account creation; its
 * listeners run on the main thread and hand off to onRegisterSuccess or onRegisterFailure, which
 * fall back to email sign-in when no user is current, and a successful sign-in ends in
 * onSignInSuccess writing the profile. All methods share the one FirebaseAuth obtained at class
 * load, and none return a result; outcomes appear only in the log and the Firestore write.
 */
package app.common;

import android.util.Log;

import com.obnozo.ui.pojo.UserDetails;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseAuthHelper {

    public final static FirebaseAuthHelper instance = null;
    public final static FirebaseAuth auth;
    public final static String defaultPassword = "YOUR_DEFAULT_PASSWORD";
    public final static String logTag = "FIREBASE_AUTH";

    static {
        auth = FirebaseAuth.getInstance();
    }

    /**
     * Does nothing but log when a Firebase user is already signed in, so an existing session is
     * never replaced by this email.
     */
    public final static void signUp(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            Log.d(logTag, "User Not Registered");
            // create-account request
            Task<AuthResult> task = auth.createUserWithEmailAndPassword(email, defaultPassword);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> onRegisterSuccess(email, result));
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, it -> onRegisterFailure(email, it));
        }
        else {
            Log.d(logTag, Intrinsics.stringPlus("Already Logged In with ", user));
        }
    }

    public final static void onRegisterSuccess(String email, AuthResult c) {
        Intrinsics.checkNotNullParameter(email, "email");
        Log.d(logTag, "Registeration Successfully");
        FirebaseUser user = auth.getCurrentUser();
        // Creating an account normally signs the new user in, so this sign-in request runs only
        // when no current user is found; otherwise the creation result goes straight to
        // onSignInSuccess.
        if (user == null) {
            // sign-in request
            Task<AuthResult> task = auth.signInWithEmailAndPassword(email, defaultPassword);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, FirebaseAuthHelper::onSignInSuccess);
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, FirebaseAuthHelper::onSignInFailure);
        }
        else {
            Log.d(logTag, Intrinsics.stringPlus("Already Logged In with ", user));
            onSignInSuccess(c);
        }
    }

    public final static void onRegisterFailure(String email, Exception it) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(it, "it");
        String message = it.getMessage();
        if (message != null) {
            Log.d(logTag, Intrinsics.stringPlus("Registeration Failed ", message));
            // Only the already-in-use failure leads to sign-in with the same email and password;
            // any other failure is just logged, and one without a message is ignored.
            if (message.contains("The email address is already in use by another account")) {
                FirebaseUser user = auth.getCurrentUser();
                if (user == null) {
                    // sign-in request
                    Task<AuthResult> task = auth.signInWithEmailAndPassword(email, defaultPassword);
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, FirebaseAuthHelper::onSignInSuccess);
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, FirebaseAuthHelper::onSignInFailure);
                }
                else {
                    Log.d(logTag, Intrinsics.stringPlus("Already Logged In with ", user));
                }
            }
        }
    }

    /**
     * Builds the profile map from the session user rather than from authResult and stores it in
     * the Users collection under the user's id.
     */
    public final static void onSignInSuccess(AuthResult authResult) {
        Log.d(logTag, "SignIn Successfully");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        UserDetails userDetails = UserSession.getInstance().getUserDetails();
        HashMap<String, Object> userData = new HashMap<>();
        userData.put("name", userDetails.getFull_name());
        userData.put("email", userDetails.getEmail_id());
        userData.put("image", userDetails.getImage());
        userData.put("phone", userDetails.getMobile());
        userData.put("city", userDetails.getCity());
        userData.put("user_id", userDetails.getId());
        userData.put("gender", userDetails.getGender());
        userData.put("user_role", userDetails.getRole());
        // The timestamp is epoch milliseconds at the moment of sign-in.
        userData.put("timestamp", System.currentTimeMillis());
        // A merge write updates only these keys, leaving other fields of an existing user document
        // in place.
        firestore.collection("Users")
              .document(userDetails.getId())
              .set(userData, SetOptions.merge());
    }

    /**
     * Sign-in failures are only logged; nothing retries.
     */
    public final static void onSignInFailure(Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String message = it.getMessage();
        if (message != null) {
            Log.d(logTag, Intrinsics.stringPlus("SignIn Failed ", message));
        }
    }
}
