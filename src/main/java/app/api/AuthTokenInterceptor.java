package app.api;

import app.common.UserSession;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import m.d0;
import m.g0;
import m.h0;
import m.w;
import m.x;
import m.y;

public final class AuthTokenInterceptor implements y {

    // Rebuilds the request with the stored auth token added as the "token" header.
    @Override
    public h0 a(y.a chain) {
        d0 request = chain.i();
        new LinkedHashMap<>();
        x url = request.b;
        String method = request.c_3;
        g0 body = request.e;
        LinkedHashMap tags;
        // The tags are copied so the rebuilt request does not share a map with the incoming one.
        if (request.f_3.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(request.f_3);
        }
        w.a headersBuilder = request.d.h();
        Objects.requireNonNull(UserSession.getInstance());
        // With no stored token, the default "" is used, so a "token" header is still sent, just
        // with an empty value.
        String token = UserSession.sharedPreferences.getString("auth_token", "");
        headersBuilder.a("token", token);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        w headers = headersBuilder.c();
        Map immutableTags = m.m0.c.E(tags);
        return chain.a(new d0(url, method, headers, body, immutableTags));
    }
}
