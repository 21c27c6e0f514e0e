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

import org.junit.Test;

import adhost.AdHost;

public class LevelPlayAdsTest extends AdsTestBase {

    @Test
    public void interstitialBidsThroughApsLoadsShowsAndReportsItsRevenue() {
        AdHost.network = "UnityAds";
        LevelPlayInterstitialManager manager = new LevelPlayInterstitialManager("lp-inter", "aps-slot");
        assertTrue(manager.ready);
        assertEquals(List.of("onAdsInterstitialReady"), calls());

        calls().clear();
        new AdShowTimer(manager, 7, activity).start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialDidClose", "setAppSessionLock false",
                "onAdsInterstitialReady"), calls());
        assertEquals(List.of(new AFAdRevenueData("ironsource", MediationNetwork.UNITY, "USD", 0.01)),
                AppsFlyerLib.getInstance().adRevenue);
    }

    @Test
    public void rewardedVideoRewardsAndReportsAVideoClose() {
        RewardedVideoManager2 manager = new RewardedVideoManager2("lp-rewarded", "");
        assertEquals(List.of("onAdsVideoReady"), calls());

        calls().clear();
        new RewardedAdDelayTimer(manager, activity, "DefaultRewardedVideo").start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());
    }

    @Test
    public void rewardedVideoShowFailureIsReportedAndUnlocks() {
        RewardedVideoManager2 manager = new RewardedVideoManager2("lp-rewarded", "");
        calls().clear();
        AdHost.showFails = true;
        new RewardedAdDelayTimer(manager, activity, "DefaultRewardedVideo").start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoFailed", "setAppSessionLock false",
                "onAdsVideoReady"), calls());
    }

    @Test
    public void bannerShowsAndHidesWithItsRefresh() {
        BannerAdController banner = new BannerAdController(0, "lp-banner", "", 320, 25, 320, 50, 640, 1136, 1080, 1920);
        assertEquals(540f, banner.container.getX() + banner.layoutParams.width / 2f, 1f);
        assertEquals(1, AppsFlyerLib.getInstance().adRevenue.size());

        activity.runOnUiThread(new BannerLoadTask(banner, 2));
        assertSame(app().getAdsLayout(), banner.container.getParent());
        assertTrue(banner.bannerView.autoRefresh);
        activity.runOnUiThread(new BannerLoadTask(banner, 1));
        assertNull(banner.container.getParent());
        assertFalse(banner.bannerView.autoRefresh);
    }
}
