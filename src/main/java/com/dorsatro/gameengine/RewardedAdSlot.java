/*
 * Holds one AdMob rewarded ad unit with its loading, ready and showing flags, and starts loading
 * as soon as it is constructed.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdSlot {

    public final AdsConfig manager;
    public RewardedAd rewardedAd;
    public boolean loading;
    public boolean ready;
    public boolean showing;
    public final String unitId;
    public int retryCount;

    public RewardedAdSlot(AdsConfig manager, String adUnitId) {

        this.manager = manager;
        this.loading = false;
        this.ready = false;
        this.showing = false;
        this.unitId = adUnitId;
        this.retryCount = 0;

        load();
    }

    public final void load() {
        if (rewardedAd != null) return;
        // A load starts only when no ad is held and the slot is idle, so a slot that is ready or
        // still showing is left alone.
        if (loading || ready || showing) return;
        loading = true;

        SmartApplication app = SmartApplication.getInstance();
        Activity currentActivity = app.getActivity();

        // If no Activity is current, loading stays true and no request is sent, so later load
        // calls return early.
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new AdLoadRunnable(this, currentActivity, 1));
        }
    }
}
