/*
 * Robolectric tests of the LevelPlay interstitial, rewarded video and banner, plus the Amazon bid
 * data sent with each load. The static network and failure flags on AdHost shape each outcome.
 * AppsFlyerLib and the static networkData map on LevelPlay are then read back to check what was
 * sent.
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
import com.unity3d.mediation.LevelPlay;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import adhost.AdHost;

public class LevelPlayAdsTest extends AdsTestBase {

    @Test
    public void interstitialLoadsShowsWithItsRewardClosesAndReportsItsRevenueAndAFailedShow() {
        // The network name set here decides the mediation network in the revenue record checked
        // below.
        AdHost.network = "UnityAds";
        CommonFunction.loadInterstitial("levelplay", "lp-inter", "", true);
        assertEquals(List.of("onAdsInterstitialReady"), calls());
        assertTrue(CommonFunction.isInterstitialReady("levelplay"));

        calls().clear();
        CommonFunction.showInterstitial("levelplay");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());
        // One shown interstitial gives one revenue record: ironsource with UNITY, in USD, for
        // 0.01.
        assertEquals(List.of(new AFAdRevenueData("ironsource", MediationNetwork.UNITY, "USD", 0.01)),
                AppsFlyerLib.getInstance().adRevenue);

        calls().clear();
        AdHost.showFails = true;
        CommonFunction.showInterstitial("levelplay");
        idle(100);
        // Even a failed show reloads and reports ready.
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialFailed", "setAppSessionLock false",
                "onAdsInterstitialReady"), calls());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsClosesAndReportsAFailedShow() {
        CommonFunction.loadRewardedVideo("levelplay", "lp-rewarded", "");
        assertEquals(List.of("onAdsVideoReady"), calls());
        assertTrue(CommonFunction.isRewardedVideoReady("levelplay"));

        calls().clear();
        CommonFunction.showRewardedVideo("levelplay", "DefaultRewardedVideo");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());

        calls().clear();
        AdHost.showFails = true;
        CommonFunction.showRewardedVideo("levelplay", "DefaultRewardedVideo");
        idle(100);
        // A failed rewarded show likewise releases the lock and reloads to ready.
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoFailed", "setAppSessionLock false",
                "onAdsVideoReady"), calls());
    }

    @Test
    public void eachFormatCarriesItsAmazonBidUnderItsOwnFormat() {
        CommonFunction.loadInterstitial("levelplay", "lp-inter", "aps-inter", false);
        // The Amazon id travels as the uuid under the interstitial key.
        assertEquals("aps-inter", apsBid("INTERSTITIAL").optString("uuid"));

        CommonFunction.loadRewardedVideo("levelplay", "lp-rewarded", "aps-video");
        assertEquals("aps-video", apsBid("REWARDED").optString("uuid"));
        // Loading the rewarded format replaces the APS entry, so the interstitial key is gone and
        // only the rewarded bid remains.
        assertNull(apsBid("INTERSTITIAL"));
        assertTrue(CommonFunction.isRewardedVideoReady("levelplay"));
    }

    private static JSONObject apsBid(String format) {
        // networkData is private and static, so it is read through reflection; the lookup throws
        // if no APS entry exists.
        Map<String, JSONObject> networkData = ReflectionHelpers.getStaticField(LevelPlay.class, "networkData");
        return networkData.get("APS").optJSONObject(format);
    }

    @Test
    public void bannerShowsAndHidesWithItsRefresh() {
        CommonFunction.createBanner("levelplay", 0, "lp-banner", "", 320, 25, 320, 50, 640, 1136, 1080, 1920);
        // Banners are kept under the network name joined with the index, here levelplay0.
        BannerAdController banner = (BannerAdController) CommonFunction.banners.get("levelplay0");
        // The banner's horizontal centre must land at 540, the middle of the 1080-wide screen
        // passed in, within one pixel.
        assertEquals(540f, banner.container.getX() + banner.layoutParams.width / 2f, 1f);
        // Creating the banner already records one revenue entry.
        assertEquals(1, AppsFlyerLib.getInstance().adRevenue.size());

        CommonFunction.showBanner("levelplay", 0);
        assertSame(app().getAdsLayout(), banner.container.getParent());
        // Showing attaches the container to the app's ads layout and turns auto refresh on; hiding
        // detaches it and turns refresh off again.
        assertTrue(banner.bannerView.autoRefresh);
        CommonFunction.hideBanner("levelplay", 0);
        assertNull(banner.container.getParent());
        assertFalse(banner.bannerView.autoRefresh);
    }
}
