// Stand-in (stubs/) for com.google.android.gms.ads.LoadAdError (play-services-ads-lite, not served): every load ends with this
// error ("no fill"), since no ad is ever served.
package com.google.android.gms.ads;

public class LoadAdError {
    public LoadAdError() {
    }
}
