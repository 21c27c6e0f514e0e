/*
 * Performs a MAX interstitial step on whatever thread runs it. Mode 0 asks the existing
 * MaxInterstitialAd to load. Any other mode creates the ad for the owner's ad unit with the
 * application as context, registers the owner for ad and revenue events, and then calls the
 * owner's loadAd.
 */
package com.dorsatro.gameengine;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dorsatro.candymaker2x.SmartApplication;

public final class MaxInterstitialRunnable implements Runnable {
    public final MaxInterstitialHandler owner;
    public final int mode;
    public MaxInterstitialRunnable(MaxInterstitialHandler mOwner, final int mMode){
        owner = mOwner;
        mode = mMode; //0: load ad, other: set up ad
    }
    @Override
    public final void run() {
        switch (mode){
            case 0:{
                // Mode 0 needs a prior set-up run, since interstitialAd is only created in the
                // other branch.
                owner.interstitialAd.loadAd(); //MaxInterstitialAd object
            }
            break;
            default:{
                SmartApplication app = SmartApplication.getInstance();
                // initialized is set before the ad exists and before owner.loadAd runs.
                owner.adManager.initialized = true;
                owner.interstitialAd = new MaxInterstitialAd(
                        owner.adUnitId,
                        app); //SmartApplication<Context>
                owner.interstitialAd.setListener(owner);
                owner.interstitialAd.setRevenueListener(owner);
                owner.loadAd(); //MaxInterstitialHandler
            }
            break;
        }
    }
}
