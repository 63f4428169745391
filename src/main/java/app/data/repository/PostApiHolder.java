/*
 * Pairs the ApiService client with the same fixed version code and name, and rejects a null
 * postApi at construction.
 */
package app.data.repository;

import app.api.ApiService;

public final class PostApiHolder {

    public final ApiService postApi;
    public final int versionCode = 76;
    public final String versionName = "2.1.76";

    public PostApiHolder(ApiService postApi) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(postApi, "postApi");
        this.postApi = postApi;
    }
}
