// Stand-in (stubs/) for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads-lite, not served).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
