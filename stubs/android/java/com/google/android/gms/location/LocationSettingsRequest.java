// Stand-in (stubs/) for com.google.android.gms.location.LocationSettingsRequest (play-services-location): the SettingsClient stand-in
// reads the device's providers whatever the request holds.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
