package app.api;

import android.content.Context;

import app.common.AppConstants;

import com.google.gson.Gson;

import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    /**
     * Each call builds a new client and a new service; nothing is cached between calls. Requests
     * go to AppConstants.baseUrl (system property app.baseUrl, else the URL in AppConstants).
     */
    public final <Api> Api createService(Class<Api> api, Context context) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        String baseUrl = AppConstants.baseUrl;
        retrofitBuilder.baseUrl(baseUrl);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Both header interceptors are attached to every client this method builds.
        clientBuilder.addInterceptor(new AcceptHeaderInterceptor());
        clientBuilder.addInterceptor(new AuthTokenInterceptor());
        OkHttpClient okHttpClient = clientBuilder.build();
        retrofitBuilder.client(Objects.requireNonNull(okHttpClient, "client == null"));
        Gson gson = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        retrofitBuilder.addConverterFactory(Objects.requireNonNull(converterFactory, "factory == null"));
        Retrofit build = retrofitBuilder.build();
        Api service = build.create(api);
        return service;
    }
}
