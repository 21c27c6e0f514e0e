/*
 * Checks the native ad path for the adg network. loadNativeAd builds a NativeAdListener whose ad
 * view is already running but whose container is detached. showNativeAd attaches the container to
 * the application's ads layer and makes it visible, a retry still leaves one call-to-action view,
 * and hideNativeAd detaches the container again.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;

import org.junit.Test;

public class AdGenerationAdsTest extends AdsTestBase {

    @Test
    public void nativeAdIsBuiltHiddenShownOnTheAdsLayerAndHidden() {
        // Read in the banner's argument order, this asks for a 300x250 ad centred at 320,568, the
        // middle of the 640x1136 design, on a 1080x1920 screen.
        CommonFunction.loadNativeAd("adg", "adg-location", 320, 568, 300, 250, 640, 1136, 1080, 1920);
        NativeAdListener holder = (NativeAdListener) CommonFunction.nativeAds.get("adg");
        assertTrue(holder.adView.running);
        assertNull(holder.adsContainer.getParent());

        CommonFunction.showNativeAd("adg");
        assertSame(app().getAdsLayout(), holder.adsContainer.getParent());
        assertEquals(View.VISIBLE, holder.adsContainer.getVisibility());
        ArrayList<View> cta = new ArrayList<>();
        // Counting the views that carry the call-to-action text shows how many ads the container
        // holds.
        holder.adsContainer.findViewsWithText(cta, "Install Now", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, cta.size());

        // A retried load replaces the last ad instead of stacking on it.
        holder.retryLoad();
        cta.clear();
        holder.adsContainer.findViewsWithText(cta, "Install Now", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, cta.size());

        CommonFunction.hideNativeAd("adg");
        assertNull(holder.adsContainer.getParent());
    }
}
