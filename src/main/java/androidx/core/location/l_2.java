/*
 * Captures a pre-R GNSS status transport and its executor so that one of two static transport
 * operations runs when the task executes.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

public final class l_2 implements Runnable {

    // Selects the action run by this task.
    public final int n;

    public final LocationManagerCompat.PreRGnssStatusTransport t;

    public final Executor u;

    public l_2(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int i) {
        this.n = i;
        this.t = preRGnssStatusTransport;
        this.u = executor;
    }

    @Override
    public final void run() {
        // Only n = 0 selects a, and every other value selects c. Both receive the same transport
        // and executor.
        switch (this.n) {
            case 0:
                LocationManagerCompat.PreRGnssStatusTransport.a(this.t, this.u);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.c(this.t, this.u);
                return;
        }
    }
}
