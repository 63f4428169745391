// Stand-in (stubs/) for com.google.firebase.auth.PhoneAuthProvider (firebase-auth, not served; no SMS can be sent): verifyPhoneNumber
// makes a 6-digit code, logs it (logcat tag FirebaseAuth) as a stand-in for the SMS and calls onCodeSent on the
// main looper; a credential from that id and code signs in through FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneAuthProvider {
    /** verification id -> {phone number, code} */
    static final Map<String, String[]> pending = new ConcurrentHashMap<>();

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        final OnVerificationStateChangedCallbacks cb = options.callbacks;
        String phone = options.phoneNumber;
        if (!phone.matches("\\+[0-9]{8,15}")) {
            main.post(() -> cb.onVerificationFailed(new FirebaseAuthInvalidCredentialsException()));
            return;
        }
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        String id = UUID.randomUUID().toString();
        pending.put(id, new String[]{phone, code});
        Log.i("FirebaseAuth", "stand-in SMS to " + phone + ": verification code " + code);
        main.post(() -> cb.onCodeSent(id, new ForceResendingToken()));
        main.postDelayed(() -> cb.onCodeAutoRetrievalTimeOut(id), options.timeoutMillis);
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
