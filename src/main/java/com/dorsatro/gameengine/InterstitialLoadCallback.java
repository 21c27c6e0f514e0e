/*
 * Receives the result of one interstitial load for an InterstitialSlot and updates that slot's
 * flags. On success it stores the ad, attaches a full-screen callback, marks the slot ready and
 * resets the retry count. On failure it clears the ad and, while retries remain, starts a timer
 * that clears the slot's loading flag 60 seconds later.
 */
package com.dorsatro.gameengine;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialSlot slot;

    public InterstitialLoadCallback(InterstitialSlot interstitialSlot) {
        super();
        this.slot = interstitialSlot;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        adError.getMessage();
        InterstitialSlot interstitialSlot = this.slot;
        interstitialSlot.ad = null;
        // Stop retrying once the count is used up, except for error code 2.
        if (interstitialSlot.retryCount++ >= 5 && adError.getCode() != 2) {
            return;
        }
        adError.getMessage();
        interstitialSlot.ready = false;
        // Passes this callback, not the slot; FlagResetTimer kind 0 reaches the slot through the
        // slot field.
        new FlagResetTimer(this, 0).start();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialSlot interstitialSlot = this.slot;
        interstitialSlot.ad = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new FullScreenCallback(interstitialSlot, 0));
        interstitialSlot.loading = false;
        interstitialSlot.ready = true;
        interstitialSlot.retryCount = 0;
        if (interstitialSlot.showWhenReady && CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialReady();
        }
    }
}
