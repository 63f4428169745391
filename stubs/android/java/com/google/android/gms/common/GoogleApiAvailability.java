// Stand-in (stubs/) for com.google.android.gms.common.GoogleApiAvailability (play-services-base): answers from the device whether the
// Google Play services app (com.google.android.gms) is installed in the version asked for: ConnectionResult.SUCCESS,
// SERVICE_VERSION_UPDATE_REQUIRED or SERVICE_MISSING (ConnectionResult itself is the real one from play-services-basement).
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        try {
            int version = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
            return version < minApkVersion ? ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED : ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
