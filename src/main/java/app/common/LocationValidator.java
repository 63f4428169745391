package app.common;

import android.app.Activity;
import android.location.Location;

import androidx.appcompat.app.AlertDialog;

import com.flatmate.R;
import com.obnozo.ui.pojo.City;

/**
 * Warns when a picked place lies outside the chosen city: the city's centre is its latitude and
 * longitude and its radius (metres) is its area, as the app-settings city list gives them.
 */
public class LocationValidator {

    /** Shows a warning when (latitude, longitude) is farther from the city's centre than its radius. */
    public void checkLocationWithinCity(Activity activity, City city, String latitude, String longitude) {
        if (activity == null || city == null || activity.isFinishing()) {
            return;
        }
        double cityLatitude;
        double cityLongitude;
        double radius;
        double placeLatitude;
        double placeLongitude;
        try {
            cityLatitude = Double.parseDouble(city.getLatitude());
            cityLongitude = Double.parseDouble(city.getLongitude());
            radius = Double.parseDouble(city.getArea());
            placeLatitude = Double.parseDouble(latitude);
            placeLongitude = Double.parseDouble(longitude);
        } catch (NumberFormatException | NullPointerException e) {
            // a city or place without coordinates can't be checked
            return;
        }
        float[] distance = new float[1];
        Location.distanceBetween(cityLatitude, cityLongitude, placeLatitude, placeLongitude, distance);
        if (distance[0] > radius) {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.location_outside_city, city.getName()))
                    .setPositiveButton(R.string.location_outside_city_ok, null)
                    .show();
        }
    }
}
