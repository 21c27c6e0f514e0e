/*
 * Drives the AdMob interstitial, rewarded video and banner paths through CommonFunction's static
 * entry points and checks the recorded engine callbacks in order. A show locks the app session,
 * reports either reward and close or a failure, unlocks, and reloads, so a fresh ready comes last.
 * A failed rewarded load is retried after a minute. A banner follows the activity's pause, resume
 * and destroy. Requests carry the non-personalised flag only when there is no consent.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;

import java.util.List;

import org.junit.Test;

import adhost.AdHost;

public class AdMobAdsTest extends AdsTestBase {

    @Test
    public void interstitialLoadsShowsWithItsRewardClosesAndReportsAFailedShow() {
        // The load fills at once, so the ready callback is already recorded when the call returns.
        CommonFunction.loadInterstitial("admob", "admob-inter", "", true);
        assertEquals(List.of("onAdsInterstitialReady"), calls());
        assertTrue(CommonFunction.isInterstitialReady("admob"));

        calls().clear();
        CommonFunction.showInterstitial("admob");
        // idle lets work posted to the main looper within 100 ms run before the calls are read.
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());

        calls().clear();
        // With showFails set, the failure takes the place of both reward and close, yet the lock
        // is still released and a reload follows.
        AdHost.showFails = true;
        CommonFunction.showInterstitial("admob");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialFailed", "setAppSessionLock false",
                "onAdsInterstitialReady"), calls());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsClosesAndReportsAFailedShow() {
        CommonFunction.loadRewardedVideo("admob", "admob-rewarded", "");
        assertEquals(List.of("onAdsVideoReady"), calls());
        assertTrue(CommonFunction.isRewardedVideoReady("admob"));

        calls().clear();
        CommonFunction.showRewardedVideo("admob", "");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());

        calls().clear();
        AdHost.showFails = true;
        CommonFunction.showRewardedVideo("admob", "");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoFailed", "setAppSessionLock false",
                "onAdsVideoReady"), calls());
    }

    @Test
    public void rewardedVideoRetriesAMinuteAfterAFailedLoad() {
        // noFill is cleared right after the load, so only the first attempt fails and the retry
        // fills.
        AdHost.noFill = true;
        CommonFunction.loadRewardedVideo("admob", "admob-rewarded", "");
        AdHost.noFill = false;
        assertFalse(CommonFunction.isRewardedVideoReady("admob"));
        // At 59 s nothing has retried and the failed load reported nothing; the extra second
        // reaches the 60 s retry.
        idle(59_000);
        assertFalse(CommonFunction.isRewardedVideoReady("admob"));
        assertTrue(calls().isEmpty());

        idle(1_000);
        assertTrue(CommonFunction.isRewardedVideoReady("admob"));
        assertEquals(List.of("onAdsVideoReady"), calls());
    }

    @Test
    public void bannerSitsOnTheAdsLayerAndFollowsTheActivity() {
        // 320x50 at the bottom centre of a 640x1136 design on a 1080x1920 screen.
        CommonFunction.createBanner("admob", 0, "admob-banner", "", 320, 25, 320, 50, 640, 1136, 1080, 1920);
        AdMobBanner banner = (AdMobBanner) AdsConfig.getInstance().pendingAds.get(0);
        CommonFunction.showBanner("admob", 0);
        assertSame(app().getAdsLayout(), banner.container.getParent());
        assertEquals(View.VISIBLE, banner.container.getVisibility());
        // A 320x50 request maps to the standard BANNER size.
        assertEquals(AdSize.BANNER, banner.adView.getAdSize());
        // A design x of 320 on a 640-wide design maps to 320 × 1080 / 640 = 540 px; the
        // container's left edge plus half the ad view's width must land there within 1 px.
        assertEquals(540f, banner.container.getX() + banner.adView.getLayoutParams().width / 2f, 1f);

        // Pausing the activity pauses the ad view, and resuming it resumes the ad view.
        controller.pause();
        assertTrue(banner.adView.paused);
        controller.resume();
        assertFalse(banner.adView.paused);
        CommonFunction.hideBanner("admob", 0);
        assertNull(banner.container.getParent());
        // Destroying the activity destroys the ad view even though the banner is already hidden.
        controller.pause().stop().destroy();
        assertTrue(banner.adView.destroyed);
        // pendingAds lives on the AdsConfig singleton, so it is cleared to keep later tests from
        // seeing this banner.
        AdsConfig.getInstance().pendingAds = null;
    }

    @Test
    public void requestsAreNonPersonalisedWithoutTrackingConsent() {
        AdsConfig config = AdsConfig.getInstance();
        config.hasConsent = false;
        // Without consent the AdMob extras carry npa set to "1"; with consent no AdMob extras
        // bundle is attached at all.
        assertEquals("1", AdsConfig.buildAdRequest(config).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        config.hasConsent = true;
        assertNull(AdsConfig.buildAdRequest(config).getNetworkExtrasBundle(AdMobAdapter.class));
        // hasConsent is put back because the singleton outlives the test.
        config.hasConsent = false;
    }
}
