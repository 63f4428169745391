// Stand-in (stubs/) for com.google.android.gms.ads.initialization.OnInitializationCompleteListener (play-services-ads-lite, not served).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
