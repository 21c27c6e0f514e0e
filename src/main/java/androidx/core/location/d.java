/*
 * Wraps a Consumer and a Location so that delivering the location can be posted as a task. The
 * mode n picks which of two static helpers receives the pair.
 */
package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

public final class d implements Runnable {

    // Selects the action run by this task.
    public final int n;

    public final Consumer t;

    public final Location u;

    public d(Consumer consumer, Location location, int i) {
        this.n = i;
        this.t = consumer;
        this.u = location;
    }

    @Override
    public final void run() {
        // Each branch passes the same consumer and location, and only the target differs. Any n
        // other than 0 uses LocationManagerCompat.a.
        int i = this.n;
        Location location = this.u;
        Consumer consumer = this.t;
        switch (i) {
            case 0:
                LocationManagerCompat.CancellableLocationListener.b(consumer, location);
                return;
            default:
                LocationManagerCompat.a(consumer, location);
                return;
        }
    }
}
