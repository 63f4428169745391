// Stand-in (stubs/) for com.google.android.gms.location.SettingsClient (play-services-location; Play services can't be had): the
// check always completes with the states of the device's gps/network providers (LocationManager); the app's own
// code decides what disabled providers mean.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsPresent = false, netPresent = false, gps = false, net = false;
        if (lm != null) {
            gpsPresent = lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
            netPresent = lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
            gps = gpsPresent && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            net = netPresent && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        LocationSettingsStates states = new LocationSettingsStates(gps, net, gpsPresent, netPresent);
        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(new Status(CommonStatusCodes.SUCCESS), states)));
    }
}
