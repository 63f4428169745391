// Stand-in (stubs/) for com.google.android.gms.safetynet.SafetyNet (play-services-safetynet, not served): client factory.
package com.google.android.gms.safetynet;

import android.app.Activity;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }
}
