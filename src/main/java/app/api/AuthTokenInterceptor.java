package app.api;

import app.common.UserSession;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthTokenInterceptor implements Interceptor {

    // Rebuilds the request with the stored auth token added as the "token" header.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // newBuilder() copies the tags, so the rebuilt request does not share a map with the incoming one.
        Objects.requireNonNull(UserSession.getInstance());
        // With no stored token, the default "" is used, so a "token" header is still sent, just
        // with an empty value.
        String token = UserSession.preferences.getString("auth_token", "");
        return chain.proceed(request.newBuilder().addHeader("token", token).build());
    }
}
