// Stand-in for an Amazon APS ad-view internal that DispatchRunnable hands a message to; there is nothing behind it here.
package com.amazon.aps.ads.util.adview;

public final class g {
    public static void b(g view, String message) {
    }
}
