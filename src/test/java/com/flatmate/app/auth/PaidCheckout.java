package com.flatmate.app.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only shadow of the billing stand-in: the checkout reports a completed payment (the stand-in itself never does). */
@Implements(Checkout.class)
public class PaidCheckout {

    @Implementation
    public void open(Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(() -> ((PaymentResultListener) activity).onPaymentSuccess("pay_TEST22"));
    }
}
