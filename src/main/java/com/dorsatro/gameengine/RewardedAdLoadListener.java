/*
 * Receives AdMob's result for a rewarded ad load into a RewardedAdSlot. On success it stores the
 * ad with its full-screen callback, marks the slot ready and resets the retry count.
 */
package com.dorsatro.gameengine;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {
    public final RewardedAdSlot owner;

    public RewardedAdLoadListener(RewardedAdSlot owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

        loadAdError.getMessage();
        owner.rewardedAd = null;
        // retryCount is read and then raised. The first 5 failures, and any network error, clear
        // ready and start a FlagResetTimer with mode 1. Example: on the sixth failure that is not
        // a network error, retryCount is 5, the test fails and no timer starts.
        if ((owner.retryCount++ < 5) || (loadAdError.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR)) {
            loadAdError.getMessage();
            owner.ready = false;
            new FlagResetTimer(this, 1).start();
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {

        owner.rewardedAd = rewardedAd;
        rewardedAd.setFullScreenContentCallback(new FullScreenCallback(owner, 1));
        owner.loading = false;
        owner.ready = true;
        owner.retryCount = 0;

        // Ready is reported only while the video callback flag is on.
        if(CommonFunction.getInstance().getVideoCallback()) {
            CommonFunction.onAdsVideoReady();
        }
    }
}
