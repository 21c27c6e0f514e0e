/*
 * Drives the "max" ad provider through CommonFunction's static calls and checks the exact order of
 * host callbacks that calls() returns, for interstitials, rewarded videos, banners and SDK
 * start-up. AdHost fields set before a call (network, revenue, showFails) decide how the ad side
 * behaves. AppsFlyerLib's recorded ad revenue is read back to check what was reported. Each step
 * clears calls() first, so every assertion sees only that step's callbacks, and each show is
 * followed by idle(100) before the log is read.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

import adhost.AdHost;

public class MaxAdsTest extends AdsTestBase {

    @Test
    public void interstitialLoadsShowsWithItsRewardClosesAndReportsItsRevenueAndAFailedShow() {
        // These set the values the revenue report is checked against below: "Google AdMob" is
        // expected to map to MediationNetwork.GOOGLE_ADMOB, and 0.02 to appear as the USD amount.
        AdHost.network = "Google AdMob";
        AdHost.revenue = 0.02;
        // The true flag goes with the reward callback the show is expected to produce.
        CommonFunction.loadInterstitial("max", "max-inter", "", true);
        // No explicit init is called, so loading is expected to start AdRevenueTracker as a side
        // effect.
        assertTrue(AdRevenueTracker.getInstance().initialized);
        assertEquals(List.of("onAdsInterstitialReady"), calls());
        assertTrue(CommonFunction.isInterstitialReady("max"));

        calls().clear();
        CommonFunction.showInterstitial("max");
        idle(100);
        // Expected order: the lock is taken before the ad opens, the reward comes before the
        // close, the lock is released after the close, and a new load reports ready again at the
        // end.
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        // One revenue entry per shown ad, with mediation source "applovinmax" and currency USD.
        assertEquals(List.of(new AFAdRevenueData("applovinmax", MediationNetwork.GOOGLE_ADMOB, "USD", 0.02)), appsFlyer.adRevenue);
        // Country comes from the default Locale, so the expected map follows whatever locale the
        // test JVM runs in.
        assertEquals(Map.of("country", Locale.getDefault().getCountry(), "ad_unit", "max-inter", "ad_type", "INTER"),
                appsFlyer.adRevenueParameters.get(0));

        calls().clear();
        // With showFails set, a failure callback replaces reward and close, but the lock is still
        // paired and the ad still reloads.
        AdHost.showFails = true;
        CommonFunction.showInterstitial("max");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialFailed", "setAppSessionLock false",
                "onAdsInterstitialReady"), calls());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsClosesAndReportsAFailedShow() {
        CommonFunction.loadRewardedVideo("max", "max-rewarded", "");
        assertEquals(List.of("onAdsVideoReady"), calls());
        assertTrue(CommonFunction.isRewardedVideoReady("max"));

        calls().clear();
        CommonFunction.showRewardedVideo("max", "");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());
        // AdHost.network is not set in this test, and the expected mediation network is
        // DIRECT_MONETIZATION_NETWORK.
        assertEquals(MediationNetwork.DIRECT_MONETIZATION_NETWORK, AppsFlyerLib.getInstance().adRevenue.get(0).mediationNetwork());

        calls().clear();
        AdHost.showFails = true;
        CommonFunction.showRewardedVideo("max", "");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoFailed", "setAppSessionLock false",
                "onAdsVideoReady"), calls());
    }

    @Test
    public void bannerIsCentredOnItsDesignPointAndAttachesWithRefresh() {
        // Centre x 320 of a 640-unit design width on a 1080 px screen.
        CommonFunction.createBanner("max", 0, "max-banner", "", 320, 25, 320, 50, 640, 1136, 1080, 1920);
        // Creating the banner already reports revenue tagged BANNER, before any show.
        assertEquals("BANNER", AppsFlyerLib.getInstance().adRevenueParameters.get(0).get("ad_type"));

        // Banners are keyed by provider name plus index, so "max" with index 0 is stored under
        // "max0".
        MaxBannerListener banner = (MaxBannerListener) CommonFunction.banners.get("max0");
        // Worked number: 320 × 1080 / 640 = 540, so the container's x plus half its width must
        // land within 1 px of 540.
        assertEquals(540f, banner.container.getX() + banner.layoutParams.width / 2f, 1f);

        CommonFunction.showBanner("max", 0);
        assertSame(app().getAdsLayout(), banner.container.getParent());
        // Showing attaches the container to the app's ads layout and turns auto-refresh on; hiding
        // detaches it and turns refresh off.
        assertTrue(banner.adView.autoRefresh);
        CommonFunction.hideBanner("max", 0);
        assertNull(banner.container.getParent());
        assertFalse(banner.adView.autoRefresh);
    }

    @Test
    public void sdkInitializationIsReported() {
        // Start-up with an SDK key is expected to report completion under the name "AppLovin".
        CommonFunction.initAppLovin("sdk-key");
        assertEquals(List.of("onAdsInitCompleted AppLovin"), calls());
    }
}
