/*
 * Handles a successful location settings check for a LocationHelper: when GPS is usable it asks
 * the fused client for the last known location and passes it to LocationUpdateListener, otherwise
 * it reports a GPS_DISABLED error to the helper's callback.
 */
package app.common;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationSettingsListener implements OnSuccessListener<LocationSettingsResponse> {

  public final LocationHelper owner;

  @Override
  public void onSuccess(LocationSettingsResponse locationSettingsResult) {

    LocationSettingsStates lst = locationSettingsResult.getLocationSettingsStates();
    boolean isSettingsEnabled = (lst.isGpsUsable() || lst.isNetworkLocationUsable()) ? true : false;

    // Network location alone is not enough, because this branch needs GPS usable, so a
    // network-only device gets the error.
    if (isSettingsEnabled && locationSettingsResult.getLocationSettingsStates().isGpsUsable()) {
      LocationHelper owner = this.owner;
      FusedLocationProviderClient locationClient = owner.fusedLocationClient;
      if (locationClient == null) {
        throw null;
      }
      locationClient.getLastLocation().addOnSuccessListener(owner.activity, new LocationUpdateListener(owner));
    } else {

      this.owner.locationCallback.onLocationError(LocationHelper.LocationCallback.ErrorType.GPS_DISABLED);
    }
  }

  public LocationSettingsListener(LocationHelper owner) {
    this.owner = owner;
  }
}
