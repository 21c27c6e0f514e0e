package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import adhost.AdHost;

public class AdMobAdsTest extends AdsTestBase {

    @Test
    public void interstitialLoadsShowsWithItsRewardAndCloses() {
        InterstitialSlot slot = new InterstitialSlot(AdsConfig.getInstance(), "admob-inter", true);
        assertEquals(List.of("onAdsInterstitialReady"), calls());
        assertTrue(slot.isReady());

        calls().clear();
        activity.runOnUiThread(new InterstitialLoader(slot, activity, 1));
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());
    }

    @Test
    public void interstitialShowFailureIsReportedAndUnlocks() {
        InterstitialSlot slot = new InterstitialSlot(AdsConfig.getInstance(), "admob-inter", false);
        AdHost.showFails = true;
        activity.runOnUiThread(new InterstitialLoader(slot, activity, 1));
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialFailed", "setAppSessionLock false"), calls());
        assertFalse(slot.showing);
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() {
        RewardedAdSlot slot = new RewardedAdSlot(AdsConfig.getInstance(), "admob-rewarded");
        assertEquals(List.of("onAdsVideoReady"), calls());

        calls().clear();
        activity.runOnUiThread(new AdLoadRunnable(slot, activity, 0));
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());
    }

    @Test
    public void rewardedVideoRetriesAMinuteAfterAFailedLoad() {
        AdHost.noFill = true;
        RewardedAdSlot slot = new RewardedAdSlot(AdsConfig.getInstance(), "admob-rewarded");
        assertTrue(slot.loading);
        AdHost.noFill = false;
        slot.load();
        idle(59_000);
        slot.load();
        assertTrue(calls().isEmpty());

        idle(1_000);
        slot.load();
        assertEquals(List.of("onAdsVideoReady"), calls());
    }

    @Test
    public void bannerSitsOnTheAdsLayerAndFollowsTheActivity() {
        AdsConfig config = AdsConfig.getInstance();
        // 320x50 at the bottom centre of a 640x1136 design on a 1080x1920 screen.
        AdMobBanner banner = new AdMobBanner(config, 0, "admob-banner", 320, 25, 320, 50, 640, 1136, 1080, 1920);
        config.pendingAds = new ArrayList<>(List.of(banner));
        activity.runOnUiThread(new BannerRunnable2(banner, 0));

        assertSame(app().getAdsLayout(), banner.container.getParent());
        assertEquals(View.VISIBLE, banner.container.getVisibility());
        assertEquals(AdSize.BANNER, banner.adView.getAdSize());
        assertEquals(540f, banner.container.getX() + banner.adView.getLayoutParams().width / 2f, 1f);

        controller.pause();
        assertTrue(banner.adView.paused);
        controller.resume();
        assertFalse(banner.adView.paused);
        activity.runOnUiThread(new BannerRunnable2(banner, 3));
        assertNull(banner.container.getParent());
        controller.pause().stop().destroy();
        assertTrue(banner.adView.destroyed);
        config.pendingAds = null;
    }

    @Test
    public void requestsAreNonPersonalisedWithoutTrackingConsent() {
        AdsConfig config = AdsConfig.getInstance();
        config.hasConsent = false;
        assertEquals("1", AdsConfig.buildAdRequest(config).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        config.hasConsent = true;
        assertNull(AdsConfig.buildAdRequest(config).getNetworkExtrasBundle(AdMobAdapter.class));
        config.hasConsent = false;
    }
}
