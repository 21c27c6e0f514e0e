/*
 * Drives the fluct rewarded video through a load, a rewarded show and a failed show, checking the
 * engine callbacks in order. Both shows hold the session lock while playing and release it
 * afterwards.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import adhost.AdHost;

public class FluctAdsTest extends AdsTestBase {

    @Test
    public void rewardedVideoLoadsShowsRewardsClosesAndReportsAFailedPlay() {
        CommonFunction.loadRewardedVideo("fluct", "fluct-group", "fluct-unit");
        assertEquals(List.of("onAdsVideoReady"), calls());
        assertTrue(CommonFunction.isRewardedVideoReady("fluct"));

        // Clearing after the load leaves only the callbacks that the show produces.
        calls().clear();
        CommonFunction.showRewardedVideo("fluct", "");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoReward", "onAdsVideoDidClose",
                "setAppSessionLock false", "onAdsVideoReady"), calls());

        calls().clear();
        // Even a failed play releases the lock and reloads, so the video reports ready again
        // afterwards.
        AdHost.showFails = true;
        CommonFunction.showRewardedVideo("fluct", "");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsVideoFailed", "setAppSessionLock false", "onAdsVideoReady"),
                calls());
    }
}
