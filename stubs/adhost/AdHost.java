// Stand-in for the ad networks' servers and viewers: what the next ad request and show meet.
package adhost;

/**
 * The ad network stand-ins in stubs/ ask here whether a request is filled and whether a show
 * plays; a test sets these before it drives an ad.
 */
public final class AdHost {
    /** Requests get no ad. */
    public static boolean noFill;
    /** Shows fail to play. */
    public static boolean showFails;
    /** The network that serves the ad, as mediation reports it. */
    public static String network = "AppLovin";
    /** What one impression pays, in USD. */
    public static double revenue = 0.01;

    private AdHost() {
    }

    public static void reset() {
        noFill = false;
        showFails = false;
        network = "AppLovin";
        revenue = 0.01;
    }
}
