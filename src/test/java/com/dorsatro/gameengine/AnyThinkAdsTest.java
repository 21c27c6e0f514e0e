/*
 * Runs the AnyThink interstitial, rewarded video, banner and native paths through CommonFunction
 * and checks the recorded engine callbacks and the views on the application's ads layer. When an
 * interstitial show fails, the failure is reported and reward and close still follow. A native ad
 * can come from the app's own layout, whose close button stops auto-reload. In express mode it is
 * instead a view rendered by the network, replaced every 30 s.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.anythink.nativead.api.ATNative;
import com.dorsatro.candymaker2x.R;

import java.util.List;

import org.junit.Test;

import adhost.AdHost;

public class AnyThinkAdsTest extends AdsTestBase {

    @Test
    public void interstitialWithRewardLoadsShowsClosesAndReportsAFailedShow() {
        CommonFunction.loadInterstitial("anythink", "at-inter", "", true);
        assertEquals(List.of("onAdsInterstitialReady"), calls());
        assertTrue(CommonFunction.isInterstitialReady("anythink"));

        calls().clear();
        CommonFunction.showInterstitial("anythink");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());

        calls().clear();
        AdHost.showFails = true;
        CommonFunction.showInterstitial("anythink");
        idle(100);
        // After the failure, reward and close still arrive before the unlock, so the engine sees
        // both outcomes for one show.
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialFailed", "onAdsInterstitialReward",
                "onAdsInterstitialDidClose", "setAppSessionLock false", "onAdsInterstitialReady"), calls());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsClosesAndReportsAFailedShow() {
        CommonFunction.loadRewardedVideo("anythink", "at-rewarded", "");
        assertEquals(List.of("onAdsVideoReady"), calls());
        assertTrue(CommonFunction.isRewardedVideoReady("anythink"));

        calls().clear();
        CommonFunction.showRewardedVideo("anythink", "");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());

        calls().clear();
        AdHost.showFails = true;
        CommonFunction.showRewardedVideo("anythink", "");
        idle(100);
        // A failed video show, by contrast, reports only the failure before the unlock.
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoFailed", "setAppSessionLock false",
                "onAdsVideoReady"), calls());
    }

    @Test
    public void rewardedVideoReloadsAMinuteAfterAFailedLoad() {
        // Only the first attempt meets noFill, and the failed load reports nothing.
        AdHost.noFill = true;
        CommonFunction.loadRewardedVideo("anythink", "at-rewarded", "");
        AdHost.noFill = false;
        assertFalse(CommonFunction.isRewardedVideoReady("anythink"));
        assertTrue(calls().isEmpty());

        // Sixty seconds later the reload has filled and announced ready.
        idle(60_000);
        assertTrue(CommonFunction.isRewardedVideoReady("anythink"));
        assertEquals(List.of("onAdsVideoReady"), calls());
    }

    @Test
    public void bannerIsBuiltShownAndHidden() {
        CommonFunction.createBanner("anythink", 0, "at-banner", "", 320, 25, 320, 50, 640, 1136, 1080, 1920);
        // Banners are keyed by network name plus index, here "anythink" and 0 giving anythink0.
        BannerAdState banner = (BannerAdState) CommonFunction.banners.get("anythink0");
        // The same centring as for AdMob: 320 on a 640-wide design on a 1080 px screen puts the
        // centre at 540 px, within 1 px.
        assertEquals(540f, banner.bannerView.getX() + banner.bannerWidth / 2f, 1f);

        CommonFunction.showBanner("anythink", 0);
        assertSame(app().getAdsLayout(), banner.bannerView.getParent());
        CommonFunction.hideBanner("anythink", 0);
        assertNull(banner.bannerView.getParent());
    }

    @Test
    public void nativeAdIsBuiltFromTheLayoutHiddenUntilShownAndClosed() {
        CommonFunction.loadNativeAd("anythink", "at-native", 320, 568, 300, 250, 640, 1136, 1080, 1920);
        NativeAdController controller = (NativeAdController) CommonFunction.nativeAds.get("anythink");
        // Loading alone leaves the ad view detached.
        assertNull(controller.adView.getParent());

        CommonFunction.showNativeAd("anythink");
        assertSame(app().getAdsLayout(), controller.adView.getParent());
        // The app's own layout is the first child, and its first call-to-action view is hidden.
        assertSame(controller.safetyView, controller.adView.getChildAt(0));
        assertEquals(View.GONE, controller.safetyView.findViewById(R.id.native_ad_call_to_action_1).getVisibility());
        // Showing starts a retry timer.
        assertNotNull(controller.retryTimer);
        CommonFunction.hideNativeAd("anythink");
        assertNull(controller.adView.getParent());

        CommonFunction.showNativeAd("anythink");
        // The view is captured before the click so the check looks at the one that was on screen.
        View shown = controller.adView;
        controller.safetyView.findViewById(R.id.ad_close).performClick();
        assertNull(shown.getParent());
        // Closing through the button detaches the view and turns autoReload off.
        assertFalse(controller.autoReload);
    }

    @Test
    public void expressNativeAdIsRenderedByTheNetworkAndReloadsEveryHalfMinute() {
        // ATNative.express is static, so the finally block resets it for the other tests.
        ATNative.express = true;
        try {
            CommonFunction.loadNativeAd("anythink", "at-native", 320, 568, 300, 250, 640, 1136, 1080, 1920);
            CommonFunction.showNativeAd("anythink");
            NativeAdController controller = (NativeAdController) CommonFunction.nativeAds.get("anythink");
            View first = controller.adView;
            assertSame(app().getAdsLayout(), first.getParent());
            // In express mode the app's own layout is not used, so safetyView stays null.
            assertNull(controller.safetyView);

            // After 30 s the shown view is replaced: the first leaves the ads layer and the new
            // adView takes its place.
            idle(30_000);
            assertNull(first.getParent());
            assertSame(app().getAdsLayout(), controller.adView.getParent());
        } finally {
            ATNative.express = false;
        }
    }
}
