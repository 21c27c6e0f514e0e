/*
 * Drives an AppLovin MAX interstitial for one ad unit with the loading, loaded and showing flags
 * plus rewardGranted. The constructor clears the manager's initialized flag and posts
 * MaxInterstitialRunnable kind 1 to the UI thread. loadAd posts kind 0 unless an ad is already
 * ready. SDK callbacks update the flags, notify CommonFunction when its interstitial callback is
 * enabled and report revenue; after a show they release the session lock and reload.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dorsatro.candymaker2x.SmartApplication;

public final class MaxInterstitialHandler implements MaxAdListener, MaxAdRevenueListener {
    public final String adUnitId;
    public MaxInterstitialAd interstitialAd;
    /**
     * rewardGranted is read only in onAdHidden, where it decides whether a reward notice comes
     * before the close notice.
     */
    public boolean loading, loaded, showing, rewardGranted;
    public final AdRevenueTracker adManager;

    public MaxInterstitialHandler(AdRevenueTracker manager, String adUnitId) {
        this.adManager = manager;
        // Each new handler marks the shared manager as not initialized.
        this.adManager.initialized = false;
        this.loading = this.loaded = this.showing = this.rewardGranted = false;
        this.adUnitId = adUnitId;
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new MaxInterstitialRunnable(this, 1));
    }

    public void loadAd() {
        // A call made while any of the three flags is set does nothing, so loads can't overlap or
        // start during a show.
        if (this.loading || this.loaded || this.showing) return;
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity == null) return;
        this.loading = true;
        // If the SDK already holds a ready ad, it is marked loaded without sending a new request.
        if (this.interstitialAd.isReady()) {
            this.loading = false;
            this.loaded = true;
        } else {
            activity.runOnUiThread(new MaxInterstitialRunnable(this, 0));
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // loading is left true, which keeps loadAd blocked; a FlagResetTimer of kind 5 is started
        // for this handler.
        this.loaded = false;
        FlagResetTimer resetTimer = new FlagResetTimer(this, 5);
        resetTimer.start();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        this.loading = false;
        this.loaded = true;
        if (CommonFunction.getInstance().getInterstitialCallback())
            CommonFunction.onAdsInterstitialReady();
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AdRevenueTracker.reportAdRevenue(this.adManager, ad);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Setting showing keeps loadAd blocked until onAdHidden or onAdDisplayFailed clears it.
        this.loaded = false;
        this.showing = true;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (CommonFunction.getInstance().getInterstitialCallback())
            CommonFunction.onAdsInterstitialFailed();
        this.loaded = false;
        this.showing = false;
        // Releases the lock taken before the show; with loaded and showing cleared, loadAd can
        // send a new request.
        CommonFunction.getInstance().setAppSessionLock(false);
        loadAd();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The optional reward notice is always sent before the close notice.
        if (this.rewardGranted) {
            if (CommonFunction.getInstance().getInterstitialCallback())
                CommonFunction.onAdsInterstitialReward();
        }
        if (CommonFunction.getInstance().getInterstitialCallback())
            CommonFunction.onAdsInterstitialDidClose();
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        loadAd();
    }

    // Required interface methods
    @Override
    public void onAdClicked(MaxAd ad) {
    }
}
