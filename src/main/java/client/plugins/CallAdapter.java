/*
 * Wraps a request call as a read-only view of its method, url, attributes and headers, all read
 * once in the constructor. Asking it for a coroutine context always fails.
 */
package client.plugins;

import java.util.Map;

import kotlin.coroutines.CoroutineContext;

public final class CallAdapter implements pc.b_2 {
    public final tc.t method;
    public final tc.g0_2 url;
    public final xc.e attributes;
    public final tc.p headers;

    public CallAdapter(pc.c_2 request) {
        this.method = request.b;
        this.url = request.a.b();
        this.attributes = request.f;
        g8.k headerValues = request.c;
        // The header values in request.c.n are cast to a Map and wrapped in a new tc.p.
        this.headers = new tc.p((Map) headerValues.n);
    }

    @Override
    public final tc.n a() {
        return this.headers;
    }

    @Override
    public final xc.e getAttributes() {
        return this.attributes;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // This always throws, because no coroutine context is held here.
        throw new IllegalStateException("Call is not initialized");
    }

    @Override
    public final tc.t getMethod() {
        return this.method;
    }

    @Override
    public final tc.g0_2 getUrl() {
        return this.url;
    }
}
