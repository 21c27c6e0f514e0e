/*
 * Tracks one interstitial ad unit: the loaded ad, flags for loading, ready and showing, and a
 * retry count read by InterstitialLoadCallback. Construction requests a load at once. requestLoad
 * starts a load only when no ad is held and none of the three flags is set. The load itself runs
 * on the current activity's UI thread through InterstitialLoader.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialSlot {

    public final AdsConfig adsConfig;

    public final String adUnitId;

    public InterstitialAd ad;

    public boolean loading;

    public boolean ready;

    public boolean showing;

    public boolean showWhenReady;

    public int retryCount;

    public InterstitialSlot(AdsConfig adsConfig, String adUnitId, boolean showWhenReady) {
        this.adsConfig = adsConfig;
        this.showWhenReady = showWhenReady;
        this.loading = false;
        this.ready = false;
        this.showing = false;
        this.adUnitId = adUnitId;
        this.retryCount = 5;
        requestLoad();
    }

    /**
     * Returns true only when an ad is held, marked ready and not showing.
     */
    public final boolean isReady() {
        if (this.ad == null) {
            return false;
        }
        requestLoad();
        if (!this.ready || this.showing) {
            return false;
        }
        return true;
    }

    public final void requestLoad() {
        if (this.ad == null && !this.loading && !this.ready && !this.showing) {
            // Set before the activity lookup, so a second call right after this one does not start
            // another load.
            this.loading = true;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new InterstitialLoader(this, activity, 0));
            }
        }
    }
}
