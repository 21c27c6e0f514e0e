// Stand-in for Unity LevelPlay's LevelPlayInterstitialAd: fills from adhost.AdHost and plays through at once.
package com.unity3d.mediation.interstitial;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import adhost.AdHost;

public final class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;
    private LevelPlayAdInfo ad;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once on the calling thread, not asynchronously as LevelPlay does.
     */
    public void loadAd() {
        if (AdHost.noFill) {
            listener.onAdLoadFailed(new LevelPlayAdError(adUnitId, "No fill"));
            return;
        }
        ad = new LevelPlayAdInfo(adUnitId, "INTERSTITIAL");
        listener.onAdLoaded(ad);
    }

    /**
     * Opens no screen and reports display then close at once, unlike LevelPlay.
     */
    public void showAd(Activity activity) {
        LevelPlayAdInfo shown = ad;
        ad = null;
        if (shown == null || AdHost.showFails) {
            listener.onAdDisplayFailed(new LevelPlayAdError(adUnitId, "Show failed"), shown);
            return;
        }
        listener.onAdDisplayed(shown);
        listener.onAdClosed(shown);
    }
}
