// Stand-in (stubs/) for com.google.android.gms.location.LocationSettingsResponse (play-services-location).
package com.google.android.gms.location;

public class LocationSettingsResponse {
    private final LocationSettingsStates states;

    /**
     * SettingsClient fills these states from the device's LocationManager providers, not from Play
     * services.
     */
    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
