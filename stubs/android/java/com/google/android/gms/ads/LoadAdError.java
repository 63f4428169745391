// Stand-in (stubs/) for com.google.android.gms.ads.LoadAdError (play-services-ads-lite, not served): every load ends with this
// "no fill" error, since no ad is ever served.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad config (stand-in: ads are not served here).", "com.google.android.gms.ads");
    }

    public String getResponseInfo() {
        return null;
    }
}
