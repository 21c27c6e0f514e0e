/*
 * Tracks the state of one i-mobile full-screen spot and relays its SDK callbacks to
 * CommonFunction, which is notified only while its interstitial callback flag is on. AdStartTask
 * fills in the ID fields and sets started. The SDK then sets ready, switches to showing when the
 * ad is displayed, and clears both on close or failure, and close and failure each release the app
 * session lock.
 */
package com.dorsatro.gameengine;

import android.graphics.Bitmap;

import java.util.List;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public final class ImobileInterstitialAdListener extends ImobileSdkAdListener {

    public String spotKey;
    public String publisherId;
    public String mediaId;

    public boolean started;
    public boolean ready;
    public boolean showing;
    public boolean rewardable;

    // 準備完了かどうかを判定
    public final boolean isAdReady() {
        // Example: started and ready are true but showing is true, which gives false, so a spot
        // already on screen is not offered again.
        return started && ready && !showing;
    }

    @Override
    public final void onAdShowCompleted() {
        ready = false;
        showing = true;
    }

    @Override
    public final void onAdCliclkCompleted() {}

    // 広告が閉じられた時に呼ばれる
    @Override
    public final void onAdCloseCompleted() {
        // The reward is reported before the close notice and only for spots marked rewardable.
        if (rewardable && CommonFunction.getInstance().getInterstitialCallback())
            CommonFunction.onAdsInterstitialReward();

        if (CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialDidClose();
        }

        showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
    }

    // 広告が準備完了した時に呼ばれる
    @Override
    public final void onAdReadyCompleted() {
        ready = true;

        if (rewardable && CommonFunction.getInstance().getInterstitialCallback())
            CommonFunction.onAdsInterstitialReady();
    }

    @Override
    public final void onNativeAdImageReciveCompleted(Bitmap adImage) {}

    @Override
    public final void onNativeAdDataReciveCompleted(List nativeAds) {}

    @Override
    public final void onDismissAdScreen() {}

    @Override
    public final void onFailed(FailNotificationReason reason) {
        if (CommonFunction.getInstance().getInterstitialCallback())
            CommonFunction.onAdsInterstitialFailed();
        // Both flags are cleared on failure, so isAdReady returns false until onAdReadyCompleted
        // fires again.
        ready = false;
        showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
    }
}
