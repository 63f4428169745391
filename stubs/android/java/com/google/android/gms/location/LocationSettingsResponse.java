// Stand-in (stubs/) for com.google.android.gms.location.LocationSettingsResponse (play-services-location; Response is the real one
// from play-services-basement).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Response;

public class LocationSettingsResponse extends Response<LocationSettingsResult> {
    LocationSettingsResponse(LocationSettingsResult result) {
        setResult(result);
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return getResult().getLocationSettingsStates();
    }
}
