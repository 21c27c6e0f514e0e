/*
 * Drives an AnyThink interstitial through load, show and close with three flags, loading, ready
 * and showing, that decide whether a new load may start. scheduleLoad posts an InterstitialLoader2
 * to the UI thread, the SDK reports back through the listener methods, and each close schedules
 * the next load. Game notices go through CommonFunction only while its interstitial callback is
 * on, and rewardPending also gates the reward and ready notices.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.dorsatro.candymaker2x.SmartApplication;

public final class AnyThinkInterstitialManager implements ATInterstitialListener {

    public String placementId;
    public ATInterstitial interstitialAd;

    public boolean loading;
    public boolean ready;
    public boolean showing;

    public boolean rewardPending;

    /**
     * Refreshes ready from the SDK and starts a load if none is pending; returns false while an ad
     * is showing, and also when the ad object does not exist yet.
     */
    public final boolean checkReady() {
        if (this.interstitialAd != null) {
            this.ready = this.interstitialAd.isAdReady();
            this.scheduleLoad();
            return this.ready && !this.showing;
        }

        return false;
    }

    public final void scheduleLoad() {
        if (this.interstitialAd != null && !this.loading && !this.ready && !this.showing) {
            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                this.loading = true;
                act.runOnUiThread(new InterstitialLoader2(this, 0));
            }

        }
    }

    @Override
    public final void onInterstitialAdClicked(ATAdInfo entity) {
    }

    @Override
    public final void onInterstitialAdClose(ATAdInfo entity) {
        // The reward notice is sent only when rewardPending is set, and it goes out before the
        // close notice.
        if (this.rewardPending) {
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReward();
            }
        }

        if (CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialDidClose();
        }

        // showing must be cleared before scheduleLoad, which skips while an ad is showing.
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        this.scheduleLoad();
    }

    @Override
    public final void onInterstitialAdLoadFail(AdError adError) {
        // loading is not cleared here, so scheduleLoad stays a no-op until it is reset.
        this.ready = false;
        (new FlagResetTimer(this, 2)).start();
    }

    @Override
    public final void onInterstitialAdLoaded() {
        this.loading = false;
        this.ready = true;
        if (this.rewardPending) {
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReady();
            }
        }
    }

    @Override
    public final void onInterstitialAdShow(ATAdInfo entity) {
        this.ready = false;
        this.showing = true;
    }

    @Override
    public final void onInterstitialAdVideoEnd(ATAdInfo entity) {
    }

    @Override
    public final void onInterstitialAdVideoError(AdError adError) {
        if (CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialFailed();
        }
    }

    @Override
    public final void onInterstitialAdVideoStart(ATAdInfo entity) {
    }

}
