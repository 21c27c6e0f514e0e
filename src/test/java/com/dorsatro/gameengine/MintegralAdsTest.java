/*
 * Runs the same ad flows as the max tests for "mintegral", a provider that takes both a placement
 * id and a unit id. It checks the callback order for interstitial and rewarded shows, including
 * failed shows. It also checks the banner life cycle up to removal, which must detach the view,
 * release the SDK banner and drop its entry from CommonFunction.banners.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;

import adhost.AdHost;

public class MintegralAdsTest extends AdsTestBase {

    @Test
    public void interstitialWithRewardLoadsShowsClosesReloadsAndReportsAFailedShow() {
        // Both the placement id and the unit id are passed, where max leaves the third argument
        // empty.
        CommonFunction.loadInterstitial("mintegral", "mb-placement", "mb-unit", true);
        assertEquals(List.of("onAdsInterstitialReady"), calls());
        assertTrue(CommonFunction.isInterstitialReady("mintegral"));

        calls().clear();
        CommonFunction.showInterstitial("mintegral");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());

        calls().clear();
        AdHost.showFails = true;
        CommonFunction.showInterstitial("mintegral");
        idle(100);
        // A failed interstitial show here ends when the lock is released, with no reload callback,
        // unlike this provider's rewarded video and the max interstitial.
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialFailed", "setAppSessionLock false"), calls());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsClosesAndReportsAFailedShow() {
        CommonFunction.loadRewardedVideo("mintegral", "mb-placement", "mb-unit");
        assertEquals(List.of("onAdsVideoReady"), calls());
        assertTrue(CommonFunction.isRewardedVideoReady("mintegral"));

        calls().clear();
        CommonFunction.showRewardedVideo("mintegral", "");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());

        calls().clear();
        AdHost.showFails = true;
        CommonFunction.showRewardedVideo("mintegral", "");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoFailed", "setAppSessionLock false",
                "onAdsVideoReady"), calls());
    }

    @Test
    public void bannerShowsHidesAndIsReleased() {
        CommonFunction.createBanner("mintegral", 0, "mb-placement", "mb-unit", 320, 25, 320, 50, 640, 1136, 1080, 1920);
        // Stored under "mintegral0"; for this provider the entry is a BannerAdListener2.
        BannerAdListener2 banner = (BannerAdListener2) CommonFunction.banners.get("mintegral0");
        // Same geometry as the max banner: 320 of 640 design units maps to 540 px on a 1080 px
        // screen, checked to within 1 px.
        assertEquals(540f, banner.container.getX() + banner.layoutParams.width / 2f, 1f);

        CommonFunction.showBanner("mintegral", 0);
        assertSame(app().getAdsLayout(), banner.container.getParent());
        // Besides being attached, the container must be visible after a show.
        assertEquals(View.VISIBLE, banner.container.getVisibility());
        CommonFunction.hideBanner("mintegral", 0);
        assertNull(banner.container.getParent());
        // Showing again before removal checks that removal also detaches a banner that is
        // currently attached.
        CommonFunction.showBanner("mintegral", 0);
        CommonFunction.removeBanner("mintegral", 0);
        assertNull(banner.container.getParent());
        // Removal releases the SDK banner view as well as detaching the container.
        assertTrue(banner.bannerView.released);
        // The map entry is dropped too, so no banner remains under this key.
        assertNull(CommonFunction.banners.get("mintegral0"));
    }
}
