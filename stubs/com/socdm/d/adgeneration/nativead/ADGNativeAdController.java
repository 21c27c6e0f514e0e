// Stands in for Ad Generation's native ad controller, which tracks a native ad's viewability; no ad is shown here.
package com.socdm.d.adgeneration.nativead;

import jp.obnotia.sscore.type.Optional;

public class ADGNativeAdController {
    /** Hears that the ad's view became viewable or not. */
    public void b(boolean notify, boolean viewable, String tag) {
    }

    /** Hears the progress of the ad's bridging object (R8 names); nothing is shown here. */
    public void a(String message, Optional optional) {
    }

    public void b(String message, Optional optional) {
    }

    /** Hears that a loaded native ad expired. */
    public interface OnExpirationListener {
        void onNativeAdExpired();
    }

    /** Hears the controller's taps and viewability changes. */
    public interface OnNativeAdControllerListener {
        void onNativeAdControllerDidTap();

        void onViewabilityChanged(boolean isVisible, String kind);
    }
}
