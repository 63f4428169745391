/*
 * Bundles the ApiService2 client with fixed version code 76 and name 2.1.76, and rejects a null
 * api.
 */
package app.data.repository;

import app.api.ApiService2;

public final class ApiHolder {

    public final ApiService2 api;
    public final int versionCode = 76;
    public final String versionName = "2.1.76";

    public ApiHolder(ApiService2 api) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }
}
