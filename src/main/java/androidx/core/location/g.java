/*
 * Defers a call on a GpsStatusTransport and its executor until the task runs. The mode n picks one
 * of two static operations, and both receive the same pair.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

public final class g implements Runnable {

    // Selects the action run by this task.
    public final int n;

    public final LocationManagerCompat.GpsStatusTransport t;

    public final Executor u;

    public g(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, int i) {
        this.n = i;
        this.t = gpsStatusTransport;
        this.u = executor;
    }

    @Override
    public final void run() {
        // Mode 0 calls b, and every other value, not only 1, calls a.
        switch (this.n) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.b(this.t, this.u);
                return;
            default:
                LocationManagerCompat.GpsStatusTransport.a(this.t, this.u);
                return;
        }
    }
}
