// Stand-in for AndroidX Core's LocationManagerCompat (an AAR): the R8-made hand-offs of its transports; there is no location or GNSS receiver behind them here.
package androidx.core.location;

import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.Location;

import androidx.core.util.Consumer;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Every method here has an empty body and drops what it is given. In androidx these transports
 * pass locations, provider changes and GNSS events on to the caller's listener or consumer.
 */
public final class LocationManagerCompat {
    private LocationManagerCompat() {
    }

    public static void a(Consumer consumer, Location location) {
    }

    public static final class CancellableLocationListener {
        public static void b(Consumer consumer, Location location) {
        }
    }

    public static final class LocationListenerTransport {
        public static void a(LocationListenerTransport transport, String provider) {
        }

        public static void c(LocationListenerTransport transport, Location location) {
        }

        public static void d(LocationListenerTransport transport, List locations) {
        }

        public static void e(LocationListenerTransport transport, String provider) {
        }
    }

    public static final class GnssMeasurementsTransport {
        public static void a(GnssMeasurementsTransport transport, Executor executor, GnssMeasurementsEvent event) {
        }

        public static void b(GnssMeasurementsTransport transport, Executor executor, int status) {
        }
    }

    public static final class GpsStatusTransport {
        public static void a(GpsStatusTransport transport, Executor executor) {
        }

        public static void b(GpsStatusTransport transport, Executor executor) {
        }

        public static void c(GpsStatusTransport transport, Executor executor, int firstFixMs) {
        }

        public static void d(GpsStatusTransport transport, Executor executor, GnssStatusCompat status) {
        }
    }

    public static final class PreRGnssStatusTransport {
        public static void a(PreRGnssStatusTransport transport, Executor executor) {
        }

        public static void b(PreRGnssStatusTransport transport, Executor executor, int firstFixMs) {
        }

        public static void c(PreRGnssStatusTransport transport, Executor executor) {
        }

        public static void d(PreRGnssStatusTransport transport, Executor executor, GnssStatus status) {
        }
    }
}
