// Stands in for Ad Generation's native ad controller, which tracks a native ad's viewability; no ad is shown here.
package com.socdm.d.adgeneration.nativead;

public class ADGNativeAdController {
    /** Hears that the ad's view became viewable or not. */
    public void b(boolean notify, boolean viewable, String tag) {
    }
}
