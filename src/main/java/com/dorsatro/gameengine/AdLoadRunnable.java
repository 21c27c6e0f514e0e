/*
 * Runs one of two rewarded-ad steps for its owning slot, chosen by kind. Kind 0 starts an
 * AdShowTimer. Any other kind asks the ads library to load a rewarded ad, and the result goes to a
 * RewardedAdLoadListener bound to the same owner.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class AdLoadRunnable implements Runnable {

    public final RewardedAdSlot owner;

    public final Activity activity;

    public final int kind;

    public AdLoadRunnable(RewardedAdSlot owner, Activity activity, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RewardedAdSlot owner = this.owner;
                owner.getClass();
                new AdShowTimer(owner, 1, this.activity).start();
                break;
            default:
                RewardedAd.load(this.activity, this.owner.unitId, AdsConfig.buildAdRequest(this.owner.manager), new RewardedAdLoadListener(this.owner));
                break;
        }
    }
}
