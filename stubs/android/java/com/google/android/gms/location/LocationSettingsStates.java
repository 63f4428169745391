// Stand-in (stubs/) for com.google.android.gms.location.LocationSettingsStates (play-services-location): read from the device's
// LocationManager providers (gps, network).
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean gpsUsable, networkUsable, gpsPresent, networkPresent;

    LocationSettingsStates(boolean gpsUsable, boolean networkUsable, boolean gpsPresent, boolean networkPresent) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
        this.gpsPresent = gpsPresent;
        this.networkPresent = networkPresent;
    }

    public boolean isGpsUsable() { return gpsUsable; }
    public boolean isNetworkLocationUsable() { return networkUsable; }
    public boolean isLocationUsable() { return gpsUsable || networkUsable; }
    public boolean isGpsPresent() { return gpsPresent; }
    public boolean isNetworkLocationPresent() { return networkPresent; }
    public boolean isLocationPresent() { return gpsPresent || networkPresent; }
    public boolean isBleUsable() { return false; }
    public boolean isBlePresent() { return false; }
}
