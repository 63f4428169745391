// Stand-in (stubs/) for com.google.android.gms.ads.AdView (play-services-ads-lite, not served; no ad is shown): an empty banner
// container; loadAd loads nothing. XML: no ads: attributes needed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
