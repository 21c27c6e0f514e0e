package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
}
