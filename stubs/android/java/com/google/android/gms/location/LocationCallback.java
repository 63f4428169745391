// Stand-in (stubs/) for com.google.android.gms.location.LocationCallback (play-services-location).
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
