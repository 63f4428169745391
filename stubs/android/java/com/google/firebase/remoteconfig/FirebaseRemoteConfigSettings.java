// Stand-in (stubs/) for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (firebase-config, not served): nothing is
// fetched, so the settings the app builds change nothing.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
