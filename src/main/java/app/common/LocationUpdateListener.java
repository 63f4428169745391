package app.common;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;

import f.f.b.d.g.n.l.c1;
import f.f.b.d.g.n.l.o0;
import f.f.b.d.g.n.l.p0;
import f.f.b.d.g.n.l.r0;
import f.f.b.d.g.n.l.s0;
import f.f.b.d.k.a;
import f.f.b.d.k.b;
import f.f.b.d.s.g_2;

public class LocationUpdateListener implements g_2 {

    public final LocationHelper owner;

    @Override
    public void e(Object result) {
        Location location = (Location) result;
        if(location != null) {
            this.owner.listener.onLocationReceived(new LatLng(location.getLatitude(), location.getLongitude()));
        } else {
            // no last known location: register the owner for location updates on the main looper
            LocationHelper owner = this.owner;
            a fusedLocationClient = owner.fusedLocationClient;
            LocationRequest locationRequest = owner.locationRequest;
            Looper mainLooper = Looper.getMainLooper();

            if (fusedLocationClient == null) {
                throw null;
            }
            f.f.b.d.j.l.t request = new f.f.b.d.j.l.t(locationRequest, f.f.b.d.j.l.t.A, null, false, false, false,
                    null, false, false, null, Long.MAX_VALUE);
            if (mainLooper == null) {
                f.f.b.d.g.q.q.k(Looper.myLooper() != null,
                        "Can't create handler inside thread that has not called Looper.prepare()");
                mainLooper = Looper.myLooper();
            }
            String simpleName = b.class.getSimpleName();

            f.f.b.d.g.q.q.i(owner, "Listener must not be null");
            f.f.b.d.g.q.q.i(mainLooper, "Looper must not be null");
            f.f.b.d.g.q.q.i(simpleName, "Listener type must not be null");

            f.f.b.d.g.n.l.j_2 listenerHolder = new f.f.b.d.g.n.l.j_2<>(mainLooper, owner, simpleName);
            f.f.b.d.k.j_2 unregisterCall = new f.f.b.d.k.j_2(fusedLocationClient, listenerHolder);
            f.f.b.d.k.i_2 registerCall = new f.f.b.d.k.i_2(fusedLocationClient, unregisterCall, owner, null, request,
                    listenerHolder);
            f.f.b.d.g.n.l.n_2 registrationBuilder = new f.f.b.d.g.n.l.n_2<>();
            registrationBuilder.a = registerCall;
            registrationBuilder.b = unregisterCall;
            registrationBuilder.d = listenerHolder;
            registrationBuilder.f_3 = 2436;
            f.f.b.d.g.q.q.b(true, "Must set register function");
            f.f.b.d.g.q.q.b(registrationBuilder.b != null, "Must set unregister function");
            f.f.b.d.g.q.q.b(registrationBuilder.d != null, "Must set holder");
            f.f.b.d.g.n.l.j_2.a listenerKey = registrationBuilder.d.c;
            f.f.b.d.g.q.q.i(listenerKey, "Key must not be null");
            f.f.b.d.g.n.l.m_2 registerMethod = new r0(registrationBuilder, registrationBuilder.d, null,
                    registrationBuilder.e, registrationBuilder.f_3);
            f.f.b.d.g.n.l.r unregisterMethod = new s0(registrationBuilder, listenerKey);
            Runnable onConnectionSuspended = registrationBuilder.c;
            f.f.b.d.g.q.q.i(registerMethod.a.c, "Listener has already been released.");
            f.f.b.d.g.q.q.i(unregisterMethod.a, "Listener has already been released.");
            f.f.b.d.g.n.l.g_2 apiManager = fusedLocationClient.j;
            if (apiManager == null) {
                throw null;
            }
            f.f.b.d.s.k_2<Void> completionSource = new f.f.b.d.s.k_2<>();
            apiManager.g(completionSource, registerMethod.d, fusedLocationClient);
            c1 registration = new c1(new p0(registerMethod, unregisterMethod, onConnectionSuspended), completionSource);
            Handler handler = apiManager.E;
            handler.sendMessage(handler.obtainMessage(8, new o0(registration, apiManager.z.get(), fusedLocationClient)));
        }
    }

    public LocationUpdateListener(LocationHelper owner) {
        this.owner = owner;
    }

}
