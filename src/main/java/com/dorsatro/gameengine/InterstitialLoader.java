/*
 * A Runnable that either starts a Google interstitial load for an InterstitialSlot (kind 0) or,
 * for any other kind, starts an AdShowTimer of kind 0 that shows the slot's ad after 100 ms. The
 * load result goes to an InterstitialLoadCallback bound to the same slot.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialLoader implements Runnable {
    public final int kind;
    public final InterstitialSlot owner;
    public final Activity activity;

    public InterstitialLoader(InterstitialSlot arg, Activity activity, int kind) {
        this.kind = kind;
        this.owner = arg;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                final InterstitialSlot slot = this.owner;
                // The request is built from the slot's adsConfig, and the given activity serves as
                // the load context.
                InterstitialAd.load(activity, slot.adUnitId,
                    AdsConfig.buildAdRequest(slot.adsConfig),
                    new InterstitialLoadCallback(slot));
                break;
            default:
                new AdShowTimer(this.owner, 0, activity).start();
                break;
        }
    }
}
