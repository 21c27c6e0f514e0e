/*
 * A Runnable that shows a Nend interstitial on the given activity. When it was built with
 * rewardGranted and the interstitial callback is enabled, it sends the interstitial reward notice,
 * but only if the show result is AD_SHOW_SUCCESS.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import net.nend.android.NendAdInterstitial;

public final class NendInterstitialShower implements Runnable {

    public final Activity activity;
    public final boolean rewardGranted;

    @Override
    public void run() {
        // Any show result other than AD_SHOW_SUCCESS is ignored.
        switch (NendAdInterstitial.showAd(this.activity)) {
            case AD_SHOW_SUCCESS:
                if(this.rewardGranted)
                    if(CommonFunction.getInstance().getInterstitialCallback())
                        CommonFunction.onAdsInterstitialReward();
                break;
            default:
        }
    }

    public NendInterstitialShower(Activity activity, boolean rewardGranted) {
        this.activity = activity;
        this.rewardGranted = rewardGranted;
    }
}
