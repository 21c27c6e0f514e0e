// Stand-in for Unity LevelPlay's LevelPlayRewardedAd: fills from adhost.AdHost; a show rewards and closes.
package com.unity3d.mediation.rewarded;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import adhost.AdHost;

public final class LevelPlayRewardedAd {
    private final String adUnitId;
    private LevelPlayRewardedAdListener listener;
    private LevelPlayAdInfo ad;

    public LevelPlayRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (AdHost.noFill) {
            listener.onAdLoadFailed(new LevelPlayAdError(adUnitId, "No fill"));
            return;
        }
        ad = new LevelPlayAdInfo(adUnitId, "REWARDED");
        listener.onAdLoaded(ad);
    }

    public void showAd(Activity activity, String placementName) {
        LevelPlayAdInfo shown = ad;
        ad = null;
        if (shown == null || AdHost.showFails) {
            listener.onAdDisplayFailed(new LevelPlayAdError(adUnitId, "Show failed"), shown);
            return;
        }
        listener.onAdDisplayed(shown);
        // Rewards a fixed amount of 1 named after the placement; LevelPlay takes both from the
        // placement's settings.
        listener.onAdRewarded(new LevelPlayReward(placementName, 1), shown);
        listener.onAdClosed(shown);
    }
}
