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

import app.dispatch2.DispatchRunnable;

import org.junit.Test;

import adhost.AdHost;

public class MaxAdsTest extends AdsTestBase {

    @Test
    public void interstitialLoadsShowsClosesAndReportsItsRevenue() {
        AdHost.network = "Google AdMob";
        AdHost.revenue = 0.02;
        MaxInterstitialHandler handler = new MaxInterstitialHandler(AdRevenueTracker.getInstance(), "max-inter");
        assertTrue(AdRevenueTracker.getInstance().initialized);
        assertEquals(List.of("onAdsInterstitialReady"), calls());

        calls().clear();
        new AdShowTimer(handler, 4, activity).start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialDidClose", "setAppSessionLock false",
                "onAdsInterstitialReady"), calls());
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        assertEquals(List.of(new AFAdRevenueData("applovinmax", MediationNetwork.GOOGLE_ADMOB, "USD", 0.02)), appsFlyer.adRevenue);
        assertEquals(Map.of("country", Locale.getDefault().getCountry(), "ad_unit", "max-inter", "ad_type", "INTER"),
                appsFlyer.adRevenueParameters.get(0));
    }

    @Test
    public void interstitialShowFailureIsReportedAndUnlocks() {
        MaxInterstitialHandler handler = new MaxInterstitialHandler(AdRevenueTracker.getInstance(), "max-inter");
        calls().clear();
        AdHost.showFails = true;
        new AdShowTimer(handler, 4, activity).start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialFailed", "setAppSessionLock false",
                "onAdsInterstitialReady"), calls());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() {
        AppLovinRewardedListener rewarded = new AppLovinRewardedListener(AdRevenueTracker.getInstance(), "max-rewarded");
        assertEquals(List.of("onAdsVideoReady"), calls());

        calls().clear();
        new AdShowTimer(rewarded, 5, activity).start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());
        assertEquals(MediationNetwork.DIRECT_MONETIZATION_NETWORK, AppsFlyerLib.getInstance().adRevenue.get(0).mediationNetwork());
    }

    @Test
    public void bannerIsCentredOnItsDesignPointAndAttachesWithRefresh() {
        // Centre x 320 of a 640-unit design width on a 1080 px screen.
        MaxBannerListener banner = new MaxBannerListener(AdRevenueTracker.getInstance(), 0, "max-banner",
                320, 25, 320, 50, 640, 1136, 1080, 1920);
        assertEquals(540f, banner.container.getX() + banner.layoutParams.width / 2f, 1f);
        assertEquals("BANNER", AppsFlyerLib.getInstance().adRevenueParameters.get(0).get("ad_type"));

        activity.runOnUiThread(new AdBannerTask(banner, 0));
        assertSame(app().getAdsLayout(), banner.container.getParent());
        assertTrue(banner.adView.autoRefresh);
        activity.runOnUiThread(new AdBannerTask(banner, 1));
        assertNull(banner.container.getParent());
        assertFalse(banner.adView.autoRefresh);
    }

    @Test
    public void sdkInitializationIsReported() {
        activity.runOnUiThread(new DispatchRunnable(10, "sdk-key", activity));
        assertEquals(List.of("onAdsInitCompleted AppLovin"), calls());
    }
}
