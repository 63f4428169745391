/*
 * Receives the last known location for a LocationHelper and reports it as a LatLng to the helper's
 * callback; when there is none, it starts live updates with the helper's request instead,
 * delivered to the helper itself on the main looper.
 */
package app.common;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationUpdateListener implements OnSuccessListener<Location> {

    public final LocationHelper owner;

    @Override
    public void onSuccess(Location result) {
        Location location = (Location) result;
        if(location != null) {
            // Only latitude and longitude are passed on; accuracy and time are dropped.
            this.owner.locationCallback.onLocationFound(new LatLng(location.getLatitude(), location.getLongitude()));
        } else {
            // no last known location: register the owner for location updates on the main looper
            LocationHelper owner = this.owner;
            FusedLocationProviderClient fusedLocationClient = owner.fusedLocationClient;
            LocationRequest locationRequest = owner.locationRequest;
            Looper mainLooper = Looper.getMainLooper();

            // Without a fused client this throws NullPointerException rather than requesting
            // updates.
            if (fusedLocationClient == null) {
                throw null;
            }
            fusedLocationClient.requestLocationUpdates(locationRequest, owner, mainLooper);
        }
    }

    public LocationUpdateListener(LocationHelper owner) {
        this.owner = owner;
    }

}
