package app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AcceptHeaderInterceptor implements Interceptor {

    // Rebuilds the request with an added "Accept: application/json" header.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // newBuilder() copies the tags into a new map, so the rebuilt request does not share a
        // mutable map with the incoming one.
        return chain.proceed(request.newBuilder().addHeader("Accept", "application/json").build());
    }
}
