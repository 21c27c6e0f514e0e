package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import adhost.AdHost;

public class FluctAdsTest extends AdsTestBase {

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() {
        RewardedVideoManager rewarded = newRewarded();
        activity.runOnUiThread(new RewardedVideoRunnable(rewarded, 1));
        assertEquals(List.of("onAdsVideoReady"), calls());

        calls().clear();
        activity.runOnUiThread(new RewardedVideoRunnable(rewarded, 0));
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());
    }

    @Test
    public void rewardedVideoPlayFailureIsReportedAndUnlocks() {
        RewardedVideoManager rewarded = newRewarded();
        activity.runOnUiThread(new RewardedVideoRunnable(rewarded, 1));
        calls().clear();
        AdHost.showFails = true;
        activity.runOnUiThread(new RewardedVideoRunnable(rewarded, 0));
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoFailed", "setAppSessionLock false", "onAdsVideoReady"),
                calls());
    }

    private static RewardedVideoManager newRewarded() {
        RewardedVideoManager rewarded = new RewardedVideoManager();
        rewarded.groupId = "fluct-group";
        rewarded.unitId = "fluct-unit";
        return rewarded;
    }
}
