// Stand-in (stubs/) for com.razorpay.Checkout (Razorpay checkout SDK; a billing service that can't be had, no
// key): open() never takes a payment; it reports on the main looper to the activity (the app's
// PaymentResultListener) that the payment did not complete ("Payment Cancelled"), always. A paid answer exists
// only inside a test, through a Robolectric shadow of this class (src/test/.../auth/PaidCheckout.java).
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class Checkout {
    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
    }

    public void open(Activity activity, JSONObject options) {
        Log.i("Razorpay", "stand-in checkout opened: " + options);
        new Handler(Looper.getMainLooper()).post(() -> ((PaymentResultListener) activity).onPaymentError(0, "Payment Cancelled"));
    }
}
