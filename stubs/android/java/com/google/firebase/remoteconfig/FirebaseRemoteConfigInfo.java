// Stand-in (stubs/) for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (firebase-config, not served).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    long getFetchTimeMillis();

    int getLastFetchStatus();

    FirebaseRemoteConfigSettings getConfigSettings();
}
