package app.common;

import f.f.b.d.g.n.h_2;
import f.f.b.d.k.a;
import f.f.b.d.k.e_2;
import f.f.b.d.k.f_2;
import f.f.b.d.k.m0;
import f.f.b.d.s.g_2;

public class LocationSettingsListener implements g_2 {

  public final LocationHelper owner;

  @Override
  public void e(Object resultObject) {
    h_2 locationSettingsResult = (e_2) resultObject;

    f.f.b.d.k.g_2 lst = ((f_2) locationSettingsResult.a).b;
    boolean isSettingsEnabled = (lst.a || lst.b) ? true : false;

    if (isSettingsEnabled && ((f_2) locationSettingsResult.a).b.a) {
      LocationHelper owner = this.owner;
      a locationClient = owner.fusedLocationClient;
      if (locationClient == null) {
        throw null;
      }
      f.f.b.d.g.n.l.q.a apiCallBuilder = new f.f.b.d.g.n.l.q.a<>();
      apiCallBuilder.a = new m0(locationClient);
      apiCallBuilder.d = 2414;
      locationClient.d(0, apiCallBuilder.a()).h(owner.activity, new LocationUpdateListener(owner));
    } else {

      this.owner.listener.onLocationError(LocationHelper.Callback.LocationError.GPS_DISABLED);
    }
  }

  public LocationSettingsListener(LocationHelper owner) {
    this.owner = owner;
  }
}
