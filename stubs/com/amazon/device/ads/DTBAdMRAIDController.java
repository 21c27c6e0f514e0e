// Stand-in for Amazon APS's MRAID controller base (com.amazon.device.ads.DTBAdMRAIDController): built around its ad view.
package com.amazon.device.ads;

public abstract class DTBAdMRAIDController {
    public final Object adView;

    protected DTBAdMRAIDController(Object adView) {
        this.adView = adView;
    }
}
