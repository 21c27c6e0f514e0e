package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.dispatch2.DispatchRunnable;

import com.anythink.nativead.api.ATNative;
import com.dorsatro.candymaker2x.R;

import java.util.List;

import org.junit.Test;

import adhost.AdHost;

public class AnyThinkAdsTest extends AdsTestBase {

    @Test
    public void interstitialWithRewardLoadsShowsAndCloses() {
        AnyThinkInterstitialManager manager = new AnyThinkInterstitialManager();
        manager.placementId = "at-inter";
        manager.rewardPending = true;
        activity.runOnUiThread(new InterstitialLoader2(manager, 1));
        assertTrue(manager.checkReady());
        assertEquals(List.of("onAdsInterstitialReady"), calls());

        calls().clear();
        new AdShowTimer(manager, 2, activity).start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() {
        RewardVideoAdListener rewarded = new RewardVideoAdListener();
        rewarded.placementId = "at-rewarded";
        activity.runOnUiThread(new RewardVideoRunnable(rewarded, 1));
        assertEquals(List.of("onAdsVideoReady"), calls());

        calls().clear();
        new AdShowTimer(rewarded, 3, activity).start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());
    }

    @Test
    public void rewardedVideoReloadsAMinuteAfterAFailedLoad() {
        RewardVideoAdListener rewarded = new RewardVideoAdListener();
        rewarded.placementId = "at-rewarded";
        AdHost.noFill = true;
        activity.runOnUiThread(new RewardVideoRunnable(rewarded, 1));
        AdHost.noFill = false;
        rewarded.loadAd();
        assertTrue(calls().isEmpty());

        idle(60_000);
        assertFalse(rewarded.isLoading);
        rewarded.loadAd();
        assertEquals(List.of("onAdsVideoReady"), calls());
    }

    @Test
    public void bannerIsBuiltShownAndClosed() {
        BannerAdState banner = new BannerAdState();
        banner.adUnitId = "at-banner";
        banner.baseX = 320;
        banner.baseY = 50;
        banner.posX = 320;
        banner.posY = 25;
        banner.refWidth = 640;
        banner.refHeight = 1136;
        banner.screenWidth = 1080;
        banner.screenHeight = 1920;
        activity.runOnUiThread(new DispatchRunnable(6, banner, activity));
        assertEquals(540f, banner.bannerView.getX() + banner.bannerWidth / 2f, 1f);

        banner.visible = true;
        activity.runOnUiThread(new BannerAttachTask(banner, 1));
        assertSame(app().getAdsLayout(), banner.bannerView.getParent());
        banner.onBannerClose(null);
        assertNull(banner.bannerView.getParent());
    }

    @Test
    public void nativeAdIsBuiltFromTheLayoutShownAndClosed() {
        NativeAdController controller = newNativeAd();
        activity.runOnUiThread(new DispatchRunnable(8, controller, null));
        assertSame(app().getAdsLayout(), controller.adView.getParent());
        assertSame(controller.safetyView, controller.adView.getChildAt(0));
        assertEquals(View.GONE, controller.safetyView.findViewById(R.id.native_ad_call_to_action_1).getVisibility());
        assertNotNull(controller.retryTimer);

        View shown = controller.adView;
        controller.safetyView.findViewById(R.id.ad_close).performClick();
        assertNull(shown.getParent());
        assertFalse(controller.autoReload);
    }

    @Test
    public void expressNativeAdIsRenderedByTheNetworkAndReloadsEveryHalfMinute() {
        ATNative.express = true;
        try {
            NativeAdController controller = newNativeAd();
            activity.runOnUiThread(new DispatchRunnable(8, controller, null));
            View first = controller.adView;
            assertSame(app().getAdsLayout(), first.getParent());
            assertNull(controller.safetyView);

            idle(30_000);
            assertNull(first.getParent());
            assertSame(app().getAdsLayout(), controller.adView.getParent());
        } finally {
            ATNative.express = false;
        }
    }

    private static NativeAdController newNativeAd() {
        NativeAdController controller = new NativeAdController();
        controller.placementId = "at-native";
        controller.autoReload = true;
        controller.bannerScaleX = 300;
        controller.bannerScaleY = 250;
        controller.refWidth = 640;
        controller.refHeight = 1136;
        controller.anchorX = 1080;
        controller.anchorY = 1920;
        controller.touchX = 320;
        controller.touchY = 568;
        return controller;
    }
}
