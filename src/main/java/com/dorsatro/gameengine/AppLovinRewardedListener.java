/*
 * Owns an AppLovin MAX rewarded ad for one ad unit and tracks it with the loading, loaded and
 * showing flags. The constructor posts RewardedLoadTask kind 1 to the UI thread; that task creates
 * the ad, registers this object as its listener and calls loadAd. Later loads go through loadAd,
 * which posts kind 0. SDK callbacks update the flags and forward events to CommonFunction when its
 * video callback is enabled. After a show ends, the callbacks release the app session lock and
 * reload.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.dorsatro.candymaker2x.SmartApplication;

public final class AppLovinRewardedListener implements MaxRewardedAdListener, MaxAdRevenueListener {
    public final String adUnitId;
    public MaxRewardedAd rewardedAd;
    /**
     * loadAd refuses to start while any of these is true, so each load and each show must end by
     * clearing its flag.
     */
    public boolean loading, loaded, showing;
    public final AdRevenueTracker owner;

    public AppLovinRewardedListener(AdRevenueTracker owner, String adUnitId) {
        this.owner = owner;
        this.loading = this.loaded = this.showing = false;
        this.adUnitId = adUnitId;
        Activity activity = SmartApplication.getInstance().getActivity();
        // With no current activity, nothing is scheduled and rewardedAd is not created.
        if (activity == null) return;
        activity.runOnUiThread(new RewardedLoadTask(this, 1));
    }

    public void loadAd() {
        // Blocks overlapping requests: a call made while loading, loaded or showing returns
        // without doing anything.
        if (this.loading || this.loaded || this.showing) return;
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity == null) return;
        this.loading = true;
        // If the SDK already holds a ready ad, it is marked loaded without sending a new request.
        if (this.rewardedAd.isReady()) {
            this.loading = false;
            this.loaded = true;
        } else {
            activity.runOnUiThread(new RewardedLoadTask(this, 0));
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        this.loaded = false;
        // loading is not cleared here, so loadAd stays blocked until something clears it;
        // FlagResetTimer kind 6 is started for this listener.
        FlagResetTimer resetTimer = new FlagResetTimer(this, 6);
        resetTimer.start();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        this.loading = false;
        this.loaded = true;
        if (CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoReady();
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AdRevenueTracker.reportAdRevenue(this.owner, ad);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Clearing loaded and setting showing keeps loadAd blocked until onAdHidden or
        // onAdDisplayFailed clears showing.
        this.loaded = false;
        this.showing = true;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoFailed();
        this.loaded = false;
        this.showing = false;
        // Releases the lock set before the show. With loaded and showing now false, the loadAd
        // below can request a new ad.
        CommonFunction.getInstance().setAppSessionLock(false);
        loadAd();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoDidClose();
        // The reward arrives separately in onUserRewarded. Closing only clears showing, releases
        // the lock and starts the next load.
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        loadAd();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        if (CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoReward();
    }

    // Unused Listener Methods
    @Override
    public void onAdClicked(MaxAd ad) {}
}
