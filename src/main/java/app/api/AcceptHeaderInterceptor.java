package app.api;

import java.util.LinkedHashMap;
import java.util.Map;

import m.d0;
import m.g0;
import m.h0;
import m.w;
import m.x;
import m.y;

public final class AcceptHeaderInterceptor implements y {

    // Rebuilds the request with an added "Accept: application/json" header.
    @Override
    public h0 a(y.a chain) {
        d0 request = chain.i();
        new LinkedHashMap<>();
        x url = request.b;
        String method = request.c_3;
        g0 body = request.e;
        LinkedHashMap tags;
        // The tags are copied into a new map, so the rebuilt request does not share a mutable map
        // with the incoming one.
        if (request.f_3.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(request.f_3);
        }
        w.a headersBuilder = request.d.h();
        headersBuilder.a("Accept", "application/json");
        // A null url fails here with IllegalStateException, before the headers are built or the
        // chain continues.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        w headers = headersBuilder.c();
        Map immutableTags = m.m0.c.E(tags);
        return chain.a(new d0(url, method, headers, body, immutableTags));
    }
}
