// Stand-in (stubs/) for com.google.android.gms.location.SettingsClient (play-services-location; Play services can't be had): the
// check always completes with the states of the device's gps/network providers (LocationManager); the app's own
// code decides what disabled providers mean.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = false, net = false;
        if (lm != null) {
            gps = lm.getAllProviders().contains(LocationManager.GPS_PROVIDER) && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            net = lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER) && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(gps, net)));
    }
}
