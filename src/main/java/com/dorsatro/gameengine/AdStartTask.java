/*
 * Starts loading or registering one ad network's full-screen ad for a holder object. The mode
 * given to the constructor decides which holder class target is cast to: 0 is i-mobile, 1 is a
 * Mintegral interstitial, 2 is rewarded video, 3 is a nend full board, and anything else is a nend
 * video interstitial. Each starter reads its IDs from the holder, builds the SDK object where one
 * is needed, and registers the holder as its listener. It then raises the holder's started or
 * loading flag and triggers the load. If mode and target do not match, the cast throws
 * ClassCastException.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.dorsatro.candymaker2x.SmartApplication;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

import net.nend.android.NendAdFullBoardLoader;
import net.nend.android.NendAdInterstitialVideo;

public final class AdStartTask implements Runnable {
    public final int mode;
    /**
     * The ad holder that the mode-selected starter casts to, so its class must agree with mode.
     */
    public final Object target;

    public AdStartTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    // --- 1. i-mobile インタースティシャル ---
    private void startImobileInterstitial() {
        ImobileInterstitialAdListener adList = (ImobileInterstitialAdListener) target;
        String spotId = adList.spotKey;

        SmartApplication.getInstance();
        ImobileSdkAd.setTestMode(false);
        SmartApplication app = SmartApplication.getInstance();
        Activity currentActivity = app.getActivity();
        // Without a current Activity nothing is registered and started stays false, so the
        // listener's isAdReady keeps returning false.
        if (currentActivity != null) {
            ImobileSdkAd.registerSpotFullScreen(currentActivity, adList.publisherId, adList.mediaId, spotId);
            // started is set before start, so the listener's readiness check can pass as soon as
            // onAdReadyCompleted sets ready.
            adList.started = true;
            ImobileSdkAd.setImobileSdkAdListener(spotId, adList);
            ImobileSdkAd.start(spotId);
        }
    }

    // --- 2. インタースティシャル広告 ---
    private void startMintegralInterstitial() {
        MBInterstitialAd ad = (MBInterstitialAd) target;
        SmartApplication app = SmartApplication.getInstance();
        ad.handler = new MBNewInterstitialHandler(app, ad.placementId, ad.adUnitId);
        // The listener is attached and loading is set before load, so a callback fired during the
        // load already sees the flag raised.
        ad.handler.setInterstitialVideoListener(ad);
        ad.loading = true;
        ad.handler.load();
    }

    // --- 3. 動画報酬広告 ---
    private void startRewardedVideo() {
        ((MintegralRewardListener) target).handler.load();
    }

    // --- 4. nend フルボードロード ---
    private void startNendFullBoard() {
        NendFullBoardAd ad = (NendFullBoardAd) target;
        ad.loader = new NendAdFullBoardLoader(SmartApplication.getInstance(), ad.spotId, ad.apiKey);
        ad.loading = true;
        ad.loader.loadAd(ad);
    }

    // --- 5. nend 動画インタースティシャル ---
    private void startNendVideoInterstitial() {
        NendVideoInterstitialListener adList = (NendVideoInterstitialListener) target;
        SmartApplication app = SmartApplication.getInstance();
        adList.interstitialVideo = new NendAdInterstitialVideo(app, adList.spotId, adList.apiKey);
        adList.interstitialVideo.addFallbackFullboard(adList.fallbackSpotId, adList.fallbackApiKey);
        adList.interstitialVideo.setAdListener(adList);
        adList.loading = true;
        adList.interstitialVideo.loadAd();
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: startImobileInterstitial(); break;
            case 1: startMintegralInterstitial(); break;
            case 2: startRewardedVideo(); break;
            case 3: startNendFullBoard(); break;
            // Any mode other than 0 to 3, for example 4 or -1, goes to the nend video
            // interstitial.
            default: startNendVideoInterstitial(); break;
        }
    }
}
