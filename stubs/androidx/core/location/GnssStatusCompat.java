// Stand-in for AndroidX Core's GnssStatusCompat (an AAR); there is no GNSS receiver here.
package androidx.core.location;

public abstract class GnssStatusCompat {
}
