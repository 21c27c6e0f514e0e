// Stand-in for AppLovin MAX's MaxInterstitialAd: fills from adhost.AdHost; a show pays and closes.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import adhost.AdHost;

public final class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private ServedAd ad;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ad != null;
    }

    public void loadAd() {
        if (AdHost.noFill) {
            listener.onAdLoadFailed(adUnitId, ServedAd.NO_FILL);
            return;
        }
        ad = new ServedAd(adUnitId, MaxAdFormat.INTERSTITIAL);
        listener.onAdLoaded(ad);
    }

    /**
     * Ignores the activity; display, revenue and hidden all fire before showAd returns, and with
     * nothing loaded onAdDisplayFailed receives a null ad.
     */
    public void showAd(Activity activity) {
        ServedAd shown = ad;
        ad = null;
        if (shown == null || AdHost.showFails) {
            listener.onAdDisplayFailed(shown, ServedAd.NO_FILL);
            return;
        }
        listener.onAdDisplayed(shown);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(shown);
        }
        listener.onAdHidden(shown);
    }
}
