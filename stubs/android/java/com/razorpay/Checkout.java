// Stand-in (stubs/) for com.razorpay.Checkout (Razorpay checkout SDK; a billing service that can't be had, no
// key): open() never takes a payment; it reports on the main looper to the activity's PaymentResultListener
// that the payment did not complete (PAYMENT_CANCELED, "Payment Cancelled"), always. A paid answer exists only
// inside a test, through a Robolectric shadow of this class (src/test/.../auth/PaidCheckout.java).
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;
    public static final int TLS_ERROR = 6;
    private String keyId;
    private int image;

    public Checkout() {
    }

    public static void preload(Context context) {
    }

    public static void clearUserData(Context context) {
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void setImage(int drawableRes) {
        this.image = drawableRes;
    }

    public void open(Activity activity, JSONObject options) {
        final PaymentResultListener listener = activity instanceof PaymentResultListener ? (PaymentResultListener) activity : null;
        Log.i("Razorpay", "stand-in checkout opened (key " + keyId + "): " + options);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            JSONObject err = new JSONObject();
            try {
                JSONObject e = new JSONObject();
                e.put("code", "BAD_REQUEST_ERROR");
                e.put("description", "Payment Cancelled");
                e.put("source", "customer");
                e.put("reason", "payment_cancelled");
                e.put("metadata", new JSONObject().put("order_id", options == null ? null : options.optString("order_id", null)));
                err.put("error", e);
            } catch (JSONException ignored) {
            }
            listener.onPaymentError(PAYMENT_CANCELED, err.toString());
        });
    }
}
