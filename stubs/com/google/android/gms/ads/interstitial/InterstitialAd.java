// Stand-in for Google Mobile Ads' InterstitialAd: fills from adhost.AdHost and plays through at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import adhost.AdHost;

public final class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean used;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        if (AdHost.noFill) {
            loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
        } else {
            loadCallback.onAdLoaded(new InterstitialAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = this.callback != null ? this.callback : new FullScreenContentCallback() {
        };
        if (used || AdHost.showFails) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, used ? "The ad has already been shown." : "The ad failed to play."));
            return;
        }
        used = true;
        // Reports shown and then dismissed at once, where Google Mobile Ads opens a full-screen
        // activity and reports dismissal when the user closes it.
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
