/*
 * A Runnable posted by AppLovinRewardedListener. Kind 0 asks the existing rewarded ad to load. Any
 * other kind creates the MaxRewardedAd for the listener's ad unit, registers the listener for ad
 * and revenue events, then calls loadAd.
 */
package com.dorsatro.gameengine;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.dorsatro.candymaker2x.SmartApplication;

public final class RewardedLoadTask implements Runnable{
    public final int kind;
    public final AppLovinRewardedListener owner;

    public RewardedLoadTask(AppLovinRewardedListener arg, int kind) {
        this.kind = kind;
        this.owner = arg;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.owner.rewardedAd.loadAd();
                break;
            default:
                AppLovinRewardedListener listener = this.owner;
                SmartApplication context = SmartApplication.getInstance();
                // The listeners are attached before loadAd, so the callbacks for this load reach
                // the listener.
                listener.rewardedAd = MaxRewardedAd.getInstance(listener.adUnitId, context);
                listener.rewardedAd.setListener(listener);
                listener.rewardedAd.setRevenueListener(listener);
                listener.loadAd();
                break;
        }
    }
}
