/*
 * Buffers one serialized request message in memory and hands it, with the stored headers, to the
 * call object when closed. d serializes the message once, keeps the bytes and reports their size
 * to every listener on the call info. close checks that a payload exists, passes it on, then
 * clears payload and headers. The remaining stream methods do nothing or return this. One shared
 * instance is kept, and getInstance reopens it on every call.
 */
package com.dorsatro.gameengine;

import java.io.IOException;

import a2.b_2;
import zb.a5_2;

public final class ByteRequestStream implements zb.y0_2 {
    public static ByteRequestStream instance = null;
    public boolean closed;
    public Object headers;
    public Object callInfo;
    public Object payload;
    public Object call;

    public static synchronized ByteRequestStream getInstance() {
        if (instance == null) {
            instance = new ByteRequestStream();
            instance.closed = false;
            instance.callInfo = null;
            instance.payload = null;
            instance.call = null;
        }
        // closed is reset on every fetch, not only when the instance is created, so every caller
        // gets the shared instance back in the open state.
        instance.closed = false;
        return instance;
    }

    @Override
    public void b(int i) {
    }

    @Override
    public zb.y0_2 c(boolean b) {
        return this;
    }

    @Override
    public void close() {
        this.closed = true;
        // Fails with this message if close runs before d has stored a payload; closed has already
        // been set to true by then.
        b_2.q(this.payload != null, "Lack of request message. GET request is only supported for unary requests");
        ((ac.l_2) this.call).o.n((xb.e1_2) this.headers, (byte[]) this.payload);
        // Clearing the payload lets the next d pass its single-write check.
        this.payload = null;
        this.headers = null;
    }

    @Override
    public zb.y0_2 a(xb.n n) {
        return this;
    }

    @Override
    public void d(ec.a_2 message) {
        a5_2 stream = (a5_2) this.callInfo;
        // Only one payload is allowed per request; a second write before close fails this check.
        b_2.q(this.payload == null, "writePayload should not be called multiple times");
        try {
            // An IOException from serialization is rethrown as an unchecked exception.
            this.payload = p8.g.b(message);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        xb.l_2[] listeners = stream.a;
        // Each pass finishes for every listener before the next pass starts: i(0), then j(0, n,
        // n), then k(n), then l(n), where n is the payload length. A 12-byte payload gives j(0,
        // 12, 12), k(12) and l(12).
        for (xb.l_2 listener : listeners) {
            listener.i(0);
        }
        long length = ((byte[]) this.payload).length;
        for (xb.l_2 listener : listeners) {
            listener.j(0, length, length);
        }
        for (xb.l_2 listener : listeners) {
            listener.k(length);
        }
        for (xb.l_2 listener : listeners) {
            listener.l(length);
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public boolean isClosed() {
        return closed;
    }
}
