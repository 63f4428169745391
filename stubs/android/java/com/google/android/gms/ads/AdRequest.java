// Stand-in (stubs/) for com.google.android.gms.ads.AdRequest (play-services-ads-lite, not served; no ad server can be had).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
