// Stand-in (stubs/) for com.razorpay.PaymentResultListener (Razorpay checkout SDK, not served).
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
