/*
 * Runs an AnyThinkInterstitialManager load step on the UI thread: kind 0 reloads the ad object the
 * manager already holds, and any other kind builds that object first.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitial;
import com.dorsatro.candymaker2x.SmartApplication;

public final class InterstitialLoader2 implements Runnable {

    // 0: load the existing ad, otherwise create the ad and load it
    public final int kind;
    public final AnyThinkInterstitialManager owner;

    public InterstitialLoader2(AnyThinkInterstitialManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Needs interstitialAd to exist; scheduleLoad posts this kind only after checking
                // it is non-null.
                this.owner.interstitialAd.load();
                return;
            default:
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    ATInterstitial aTInterstitial = new ATInterstitial(activity, this.owner.placementId);
                    this.owner.interstitialAd = aTInterstitial;
                    // The manager becomes the listener, so load results arrive in its callbacks
                    // and update its flags.
                    this.owner.interstitialAd.setAdListener(this.owner);
                    this.owner.loading = true;
                    this.owner.interstitialAd.load();
                    return;
                }
                return;
        }
    }
}
