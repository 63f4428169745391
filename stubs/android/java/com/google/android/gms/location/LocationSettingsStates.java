// Stand-in (stubs/) for com.google.android.gms.location.LocationSettingsStates (play-services-location): read from the device's
// LocationManager providers (gps, network).
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean gpsUsable, networkUsable;

    LocationSettingsStates(boolean gpsUsable, boolean networkUsable) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
    }

    public boolean isGpsUsable() { return gpsUsable; }
    public boolean isNetworkLocationUsable() { return networkUsable; }
}
