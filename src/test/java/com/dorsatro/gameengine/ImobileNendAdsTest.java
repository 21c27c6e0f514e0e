package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import adhost.AdHost;

public class ImobileNendAdsTest extends AdsTestBase {

    @Test
    public void imobileInterstitialWithRewardStartsShowsAndCloses() {
        ImobileInterstitialAdListener spot = new ImobileInterstitialAdListener();
        spot.publisherId = "pub";
        spot.mediaId = "media";
        spot.spotKey = "spot";
        spot.rewardable = true;
        activity.runOnUiThread(new AdStartTask(spot, 0));
        assertTrue(spot.isAdReady());
        assertEquals(List.of("onAdsInterstitialReady"), calls());

        calls().clear();
        new AdShowTimer(spot, 6, activity).start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());
    }

    @Test
    public void nendInterstitialLoadsThenShowsOnceWithReward() {
        activity.runOnUiThread(new DeferredAdAction("key", 5, 0));
        activity.runOnUiThread(new NendInterstitialShower(activity, true));
        assertEquals(List.of("onAdsInterstitialReward"), calls());

        activity.runOnUiThread(new NendInterstitialShower(activity, true));
        assertEquals(List.of("onAdsInterstitialReward"), calls());
    }

    @Test
    public void nendFullBoardWithRewardLoadsShowsAndCloses() {
        NendFullBoardAd board = new NendFullBoardAd();
        board.spotId = 1;
        board.apiKey = "key";
        board.notifyEnabled = true;
        activity.runOnUiThread(new AdStartTask(board, 3));
        assertTrue(board.isReady());
        assertEquals(List.of("onAdsInterstitialReady"), calls());

        calls().clear();
        new AdShowTimer(board, 8, activity).start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());
    }

    @Test
    public void nendVideoWithRewardLoadsShowsAndCloses() {
        NendVideoInterstitialListener video = newNendVideo();
        activity.runOnUiThread(new AdStartTask(video, 4));
        assertTrue(video.isAdAvailable());
        assertEquals(List.of("onAdsInterstitialReady"), calls());

        calls().clear();
        new AdShowTimer(video, 9, activity).start();
        idle(100);
        assertEquals(List.of("setAppSessionLock true", "onAdsInterstitialReward", "onAdsInterstitialDidClose",
                "setAppSessionLock false", "onAdsInterstitialReady"), calls());
    }

    @Test
    public void nendVideoReloadsAMinuteAfterAFailedLoad() {
        NendVideoInterstitialListener video = newNendVideo();
        AdHost.noFill = true;
        activity.runOnUiThread(new AdStartTask(video, 4));
        AdHost.noFill = false;
        assertFalse(video.isAdAvailable());
        idle(60_000);
        assertTrue(calls().isEmpty());
        video.isAdAvailable();
        assertEquals(List.of("onAdsInterstitialReady"), calls());
    }

    private static NendVideoInterstitialListener newNendVideo() {
        NendVideoInterstitialListener video = new NendVideoInterstitialListener();
        video.spotId = 2;
        video.apiKey = "key";
        video.fallbackSpotId = 3;
        video.fallbackApiKey = "fallback-key";
        video.rewardable = true;
        return video;
    }
}
