// Stand-in for Google Mobile Ads' banner AdView: loads nothing real, reports the load, keeps its state.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adhost.AdHost;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    public boolean paused;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once on the caller's thread from AdHost.noFill, where Google Mobile Ads fetches
     * an ad and calls back later.
     */
    public void loadAd(AdRequest request) {
        if (listener == null) {
            return;
        }
        if (AdHost.noFill) {
            listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
        } else {
            listener.onAdLoaded();
            listener.onAdImpression();
        }
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
