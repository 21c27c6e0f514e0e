package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;

public class MintegralAdsTest extends AdsTestBase {

    @Test
    public void interstitialWithRewardLoadsShowsClosesAndReloads() {
        MBInterstitialAd ad = new MBInterstitialAd();
        ad.placementId = "mb-placement";
        ad.adUnitId = "mb-unit";
        ad.rewardPending = true;
        activity.runOnUiThread(new AdStartTask(ad, 1));
        assertEquals(List.of("onAdsInterstitialReady"), calls());

        calls().clear();
        activity.runOnUiThread(new DelayedTask(ad, 0));
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() {
        MintegralRewardListener rewarded = new MintegralRewardListener();
        rewarded.placementId = "mb-placement";
        rewarded.adUnitId = "mb-unit";
        activity.runOnUiThread(new RewardVideoRunnable2(rewarded, 1));
        assertEquals(List.of("onAdsVideoReady"), calls());

        calls().clear();
        activity.runOnUiThread(new RewardVideoRunnable2(rewarded, 0));
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());
    }

    @Test
    public void bannerShowsHidesAndIsReleased() {
        BannerAdListener2 banner = new BannerAdListener2();
        banner.adUnitId = "mb-placement";
        banner.pageUrl = "mb-unit";
        banner.width = 320;
        banner.height = 50;
        banner.startX = 320;
        banner.startY = 25;
        banner.dragX = 640;
        banner.dragY = 1136;
        banner.scale = 1080;
        banner.alpha = 1920;
        activity.runOnUiThread(new BannerRunnable(banner, 0));
        assertEquals(540f, banner.container.getX() + banner.layoutParams.width / 2f, 1f);

        activity.runOnUiThread(new BannerRunnable(banner, 2));
        assertSame(app().getAdsLayout(), banner.container.getParent());
        assertEquals(View.VISIBLE, banner.container.getVisibility());
        activity.runOnUiThread(new BannerRunnable(banner, 3));
        assertNull(banner.container.getParent());
        activity.runOnUiThread(new BannerRunnable(banner, 1));
        assertTrue(banner.bannerView.released);
    }
}
