// Stand-in for Google Mobile Ads' RewardedAd: fills from adhost.AdHost; a show plays to the reward and closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import adhost.AdHost;

public final class RewardedAd {
    private FullScreenContentCallback callback;
    private boolean used;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        if (AdHost.noFill) {
            loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
        } else {
            loadCallback.onAdLoaded(new RewardedAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback callback = this.callback != null ? this.callback : new FullScreenContentCallback() {
        };
        if (used || AdHost.showFails) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, used ? "The ad has already been shown." : "The ad failed to play."));
            return;
        }
        used = true;
        // Shown, reward and dismissal all come at once on the caller's thread; Google Mobile Ads
        // reports them as the user watches and closes the ad.
        callback.onAdShowedFullScreenContent();
        rewardListener.onUserEarnedReward(new RewardItem() {
        });
        callback.onAdDismissedFullScreenContent();
    }
}
