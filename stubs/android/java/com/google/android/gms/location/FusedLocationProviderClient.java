// Stand-in (stubs/) for com.google.android.gms.location.FusedLocationProviderClient (play-services-location; Play services can't be
// had): answers from the device's LocationManager. getLastLocation = the newest last-known fix of its providers
// (null when none); requestLocationUpdates registers LocationManager listeners on the given looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = Collections.synchronizedMap(new IdentityHashMap<>());

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        LocationManager lm = manager();
        if (lm == null) return Tasks.forResult(null);
        try {
            Location best = null;
            for (String p : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(p);
                // Takes the newest last-known fix by time across every LocationManager provider,
                // whereas the real client asks the fused provider.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return Tasks.forResult(best);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager lm = manager();
        if (lm == null) return Tasks.forException(new IllegalStateException("No LocationManager"));
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(location));
        try {
            for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (lm.getAllProviders().contains(p) && lm.isProviderEnabled(p)) {
                    // A null looper means the main looper here, whereas the real client calls back
                    // on the calling thread's looper. Updates come straight from the GPS and
                    // network providers with no minimum distance.
                    lm.requestLocationUpdates(p, request.getInterval(), 0f, listener, looper == null ? Looper.getMainLooper() : looper);
                }
            }
            listeners.put(callback, listener);
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener l = listeners.remove(callback);
        LocationManager lm = manager();
        if (l != null && lm != null) lm.removeUpdates(l);
        return Tasks.forResult(null);
    }
}
