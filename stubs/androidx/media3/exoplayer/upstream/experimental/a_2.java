// Stand-in for a datatransport lambda that u.java runs in an event-store transaction; there is nothing behind it here.
package androidx.media3.exoplayer.upstream.experimental;

import persistence.DatabaseFunction;
import transport.TransportContext;

public final class a_2 implements DatabaseFunction {
    public a_2(int kind, long time, TransportContext transportContext) {
    }

    @Override
    public Object apply(Object database) {
        return null;
    }
}
