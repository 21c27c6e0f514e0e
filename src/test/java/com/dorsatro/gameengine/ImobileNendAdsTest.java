/*
 * Robolectric tests, built on the shared ad test base, for the i-mobile interstitial and the three
 * nend variants: plain, full board and video. Each test loads through CommonFunction, shows the
 * ad, then checks the engine callbacks and readiness. The static flags on AdHost force a failed
 * show or an empty load.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import adhost.AdHost;

public class ImobileNendAdsTest extends AdsTestBase {

    @Test
    public void imobileInterstitialWithRewardStartsShowsClosesAndReportsAFailedShow() {
        CommonFunction.loadImobileInterstitial("pub", "media", "spot", true);
        assertEquals(List.of("onAdsInterstitialReady"), calls());
        assertTrue(CommonFunction.isInterstitialReady("imobile"));

        calls().clear();
        CommonFunction.showInterstitial("imobile");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());

        calls().clear();
        AdHost.showFails = true;
        CommonFunction.showInterstitial("imobile");
        idle(100);
        // Unlike the nend formats here, a failed i-mobile show is not followed by a ready
        // callback.
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialFailed", "setAppSessionLock false"), calls());
    }

    @Test
    public void nendInterstitialLoadsThenShowsOnceWithReward() {
        // With 5, the nend ad is ready without a ready callback, and showing it reports only the
        // reward, with no session lock or close.
        CommonFunction.loadNendInterstitial("nend", 5, "key", 0, "", true);
        assertTrue(CommonFunction.isInterstitialReady("nend"));
        CommonFunction.showInterstitial("nend");
        assertEquals(List.of("onAdsInterstitialReward"), calls());

        CommonFunction.showInterstitial("nend");
        // A second show adds nothing, as the ad is used up after one show.
        assertEquals(List.of("onAdsInterstitialReward"), calls());
    }

    @Test
    public void nendFullBoardWithRewardLoadsShowsAndCloses() {
        CommonFunction.loadNendInterstitial("nendFullBoard", 1, "key", 0, "", true);
        assertTrue(CommonFunction.isInterstitialReady("nendFullBoard"));
        assertEquals(List.of("onAdsInterstitialReady"), calls());

        calls().clear();
        CommonFunction.showInterstitial("nendFullBoard");
        idle(100);
        // The full board holds the session lock while on screen and reloads to ready after
        // closing.
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());

        // a failed reload after the close is retried a minute later, not on every poll
        AdHost.noFill = true;
        CommonFunction.showInterstitial("nendFullBoard");
        idle(100);
        AdHost.noFill = false;
        assertFalse(CommonFunction.isInterstitialReady("nendFullBoard"));
        idle(60_000);
        assertTrue(CommonFunction.isInterstitialReady("nendFullBoard"));
    }

    @Test
    public void nendVideoWithRewardLoadsShowsClosesAndReportsAFailedPlay() {
        CommonFunction.loadNendInterstitial("nendVideo", 2, "key", 3, "fallback-key", true);
        assertTrue(CommonFunction.isInterstitialReady("nendVideo"));
        assertEquals(List.of("onAdsInterstitialReady"), calls());

        calls().clear();
        CommonFunction.showInterstitial("nendVideo");
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());

        calls().clear();
        AdHost.showFails = true;
        CommonFunction.showInterstitial("nendVideo");
        idle(100);
        // Unlike i-mobile, a failed video show still reloads and reports ready.
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialFailed", "setAppSessionLock false",
                "onAdsInterstitialReady"), calls());
    }

    @Test
    public void nendVideoReloadsAMinuteAfterAFailedLoad() {
        AdHost.noFill = true;
        CommonFunction.loadNendInterstitial("nendVideo", 2, "key", 3, "fallback-key", true);
        AdHost.noFill = false;
        assertFalse(CommonFunction.isInterstitialReady("nendVideo"));
        idle(60_000);
        // The retry a minute later does not report by itself; the ready callback comes only when
        // readiness is polled.
        assertTrue(calls().isEmpty());
        CommonFunction.isInterstitialReady("nendVideo");
        assertEquals(List.of("onAdsInterstitialReady"), calls());
    }
}
