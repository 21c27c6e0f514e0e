// Stand-in for AnyThink's ATInterstitial: fills from adhost.AdHost; a show plays and closes.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import adhost.AdHost;

public final class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (AdHost.noFill) {
            listener.onInterstitialAdLoadFail(new AdError("No fill"));
            return;
        }
        ready = true;
        listener.onInterstitialAdLoaded();
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Ignores the activity and fires show, video start, video end or error, and close before
     * returning, so the ad never stays on screen.
     */
    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
        if (AdHost.showFails) {
            listener.onInterstitialAdVideoError(new AdError("Video failed to play"));
        } else {
            listener.onInterstitialAdVideoEnd(info);
        }
        listener.onInterstitialAdClose(info);
    }
}
