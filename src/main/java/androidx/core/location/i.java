/*
 * Defers delivery of either a list of locations or a single Location to a listener transport. The
 * field u holds whichever was captured, and n says which one it is.
 */
package androidx.core.location;

import android.location.Location;

import java.util.List;

public final class i implements Runnable {

    // Selects whether a location list or a single location is delivered.
    public final int n;

    public final LocationManagerCompat.LocationListenerTransport t;

    public final Object u;

    /**
     * Nothing ties u to n at construction. Mode 0 needs a List and any other mode needs a
     * Location, or run() throws ClassCastException.
     */
    public i(LocationManagerCompat.LocationListenerTransport locationListenerTransport, Object obj, int i) {
        this.n = i;
        this.t = locationListenerTransport;
        this.u = obj;
    }

    @Override
    public final void run() {
        switch (this.n) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.d(this.t, (List) this.u);
                return;
            default:
                LocationManagerCompat.LocationListenerTransport.c(this.t, (Location) this.u);
                return;
        }
    }
}
