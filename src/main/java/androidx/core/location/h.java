/*
 * Captures a location listener transport and a String so that one of two static transport handlers
 * can be invoked later from a posted task.
 */
package androidx.core.location;

public final class h implements Runnable {

    // Selects the action run by this task.
    public final int n;

    public final LocationManagerCompat.LocationListenerTransport t;

    public final String u;

    public h(LocationManagerCompat.LocationListenerTransport locationListenerTransport, String str, int i) {
        this.n = i;
        this.t = locationListenerTransport;
        this.u = str;
    }

    @Override
    public final void run() {
        // When n is 0 the string goes to a, and any other value sends it to e. The string is
        // passed exactly as captured, including null.
        switch (this.n) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.a(this.t, this.u);
                return;
            default:
                LocationManagerCompat.LocationListenerTransport.e(this.t, this.u);
                return;
        }
    }
}
