package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.model.LatLng;

/**
 * Finds the device's current place for "near me": checks the location permission and the
 * location settings, then takes the last known location or, when there is none, waits for one
 * location update. The result goes to locationCallback.
 */
public class LocationHelper extends com.google.android.gms.location.LocationCallback {

    /** Receives the place found or the reason none was found. */
    public interface LocationCallback {

        enum ErrorType {
            PERMISSION_DENIED,
            GPS_DISABLED
        }

        void onLocationFound(LatLng latLng);

        void onLocationError(ErrorType error);
    }

    /** One shared helper; the screen using it sets activity, context and the client. */
    public static LocationHelper instance;

    public Activity activity;
    public Context context;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;

    public void startLocationUpdates() {
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context != null ? context : activity);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationCallback.onLocationError(LocationCallback.ErrorType.PERMISSION_DENIED);
            return;
        }
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000L)
                .setFastestInterval(5000L);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();
        LocationServices.getSettingsClient(activity)
                .checkLocationSettings(settingsRequest)
                .addOnSuccessListener(activity, new LocationSettingsListener(this))
                .addOnFailureListener(activity, e -> locationCallback.onLocationError(LocationCallback.ErrorType.GPS_DISABLED));
    }

    /** One update is enough: it is passed on and the updates stop. */
    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        if (location == null) {
            return;
        }
        fusedLocationClient.removeLocationUpdates(this);
        locationCallback.onLocationFound(new LatLng(location.getLatitude(), location.getLongitude()));
    }
}
