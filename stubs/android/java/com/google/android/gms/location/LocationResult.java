// Stand-in (stubs/) for com.google.android.gms.location.LocationResult (play-services-location): one location update.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
