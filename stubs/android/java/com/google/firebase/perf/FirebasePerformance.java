// Stand-in (stubs/) for com.google.firebase.perf.FirebasePerformance (firebase-perf, not served): collection switch only.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private boolean enabled = true;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public boolean isPerformanceCollectionEnabled() {
        return enabled;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        enabled = enable;
    }
}
