package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;

import org.junit.Test;

public class AdGenerationAdsTest extends AdsTestBase {

    @Test
    public void nativeAdIsBuiltOnTheAdsLayerAndPausesHidesWithTheGame() {
        NativeAdListener holder = new NativeAdListener();
        holder.adUnitId = "adg-location";
        holder.isLoaded = true;
        holder.dragX = 640;
        holder.dragY = 1136;
        holder.scale = 1080;
        holder.alpha = 1920;
        holder.startX = 320;
        holder.startY = 568;
        holder.adWidthDp = 300;
        holder.adHeightDp = 250;
        activity.runOnUiThread(new AdViewAction(holder, 0));
        activity.runOnUiThread(new AdViewAction(holder, 4));
        assertSame(app().getAdsLayout(), holder.adsContainer.getParent());
        assertEquals(View.VISIBLE, holder.adsContainer.getVisibility());

        activity.runOnUiThread(new AdViewAction(holder, 2));
        assertTrue(holder.adView.running);
        ArrayList<View> cta = new ArrayList<>();
        holder.adsContainer.findViewsWithText(cta, "Install Now", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, cta.size());

        // A new ad replaces the last one instead of stacking on it.
        activity.runOnUiThread(new AdViewAction(holder, 2));
        cta.clear();
        holder.adsContainer.findViewsWithText(cta, "Install Now", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, cta.size());

        activity.runOnUiThread(new AdViewAction(holder, 1));
        assertFalse(holder.adView.running);
        activity.runOnUiThread(new AdViewAction(holder, 5));
        assertNull(holder.adsContainer.getParent());
    }
}
