/*
 * Checks that TapForwardingListener hands the ad it was built with to the wrapped listener's
 * onNativeAdTapped once for every controller tap, and that a viewability change adds no tap.
 */
package com.socdm.d.adgeneration.nativead;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TapForwardingListenerTest {

    @Test
    public void relaysEachTapWithItsAdAndIgnoresViewability() {
        List<ADGNativeAd> tapped = new ArrayList<>();
        ADGNativeAd ad = new ADGNativeAd();
        TapForwardingListener forwarder = new TapForwardingListener(ad, new ADGNativeAdListener() {
            @Override
            public void onNativeAdTapped(ADGNativeAd nativeAd) {
                tapped.add(nativeAd);
            }
        });
        forwarder.onViewabilityChanged(true, "video");
        forwarder.onNativeAdControllerDidTap();
        forwarder.onNativeAdControllerDidTap();
        // Two taps give two entries, both the same ad instance; the earlier viewability call added
        // nothing.
        assertEquals(List.of(ad, ad), tapped);
    }
}
