package app.api;

import android.content.Context;

import app.common.AppConstants;

import f.f.g.j_2;

import java.util.Objects;

import m.b0;

import p.d0;

public final class ApiClient {
    /**
     * Each call builds a new client and a new service; nothing is cached between calls. The fixed
     * base URL below is what requests use, not AppConstants.baseUrl.
     */
    public final <Api> Api createService(Class<Api> api, Context context) {
        d0.b retrofitBuilder = new d0.b();
        String baseUrl = AppConstants.baseUrl;
        retrofitBuilder.a("https://app.example/api/");
        b0.a clientBuilder = new b0.a();
        // Both header interceptors are attached to every client this method builds.
        clientBuilder.a(new AcceptHeaderInterceptor());
        clientBuilder.a(new AuthTokenInterceptor());
        b0 okHttpClient = new b0(clientBuilder);
        retrofitBuilder.b = Objects.requireNonNull(Objects.requireNonNull(okHttpClient, "client == null"), "factory == null");
        j_2 gson = new j_2();
        p.j0.a.a converterFactory = new p.j0.a.a(gson);
        retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
        d0 build = retrofitBuilder.b();
        Api service = build.b(api);
        return service;
    }
}
