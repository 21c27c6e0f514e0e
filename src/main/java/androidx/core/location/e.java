/*
 * Holds a transport, the executor it delivers on, and a pending GNSS payload, so that run() can
 * hand all three to the matching transport's static handler. The mode n fixes which transport type
 * and payload type the two Object fields hold.
 */
package androidx.core.location;

import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;

import java.util.concurrent.Executor;

public final class e implements Runnable {

    // Selects the transport and payload type handled by this task.
    public final int n;

    public final Object u;

    public final Executor t;

    public final Object v;

    /**
     * The constructor checks nothing, so u and v must match the types cast in the case for n, or
     * run() fails with ClassCastException. For n = 1, u is a GpsStatusTransport and v a
     * GnssStatusCompat. Any n other than 0 and 1 expects a PreRGnssStatusTransport and a platform
     * GnssStatus.
     */
    public e(Object obj, Executor executor, Object obj2, int i) {
        this.n = i;
        this.u = obj;
        this.t = executor;
        this.v = obj2;
    }

    @Override
    public final void run() {
        switch (this.n) {
            case 0:
                LocationManagerCompat.GnssMeasurementsTransport.a((LocationManagerCompat.GnssMeasurementsTransport) this.u, this.t, (GnssMeasurementsEvent) this.v);
                return;
            case 1:
                LocationManagerCompat.GpsStatusTransport.d((LocationManagerCompat.GpsStatusTransport) this.u, this.t, (GnssStatusCompat) this.v);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.d((LocationManagerCompat.PreRGnssStatusTransport) this.u, this.t, (GnssStatus) this.v);
                return;
        }
    }
}
