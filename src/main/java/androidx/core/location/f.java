/*
 * Posts an int value to one of three GNSS transports, together with the executor captured
 * alongside it. The mode n chooses the transport, which v holds untyped.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

public final class f implements Runnable {

    // Selects the transport handled by this task.
    public final int n;

    public final Object v;

    public final Executor t;

    public final int u;

    /**
     * Parameter i becomes the payload u and i2 becomes the mode n. The object v must be the
     * transport type named in the case for n (0 for measurements, 1 for GPS status, otherwise
     * pre-R GNSS status), or the cast in run() throws.
     */
    public f(Object obj, Executor executor, int i, int i2) {
        this.n = i2;
        this.v = obj;
        this.t = executor;
        this.u = i;
    }

    @Override
    public final void run() {
        switch (this.n) {
            case 0:
                LocationManagerCompat.GnssMeasurementsTransport.b((LocationManagerCompat.GnssMeasurementsTransport) this.v, this.t, this.u);
                return;
            case 1:
                LocationManagerCompat.GpsStatusTransport.c((LocationManagerCompat.GpsStatusTransport) this.v, this.t, this.u);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.b((LocationManagerCompat.PreRGnssStatusTransport) this.v, this.t, this.u);
                return;
        }
    }
}
