// Stand-in (stubs/) for com.google.firebase.perf.network.FirebasePerfOkHttpClient (firebase-perf, not served): no traces are
// recorded; the OkHttp call is handed on as it is.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
