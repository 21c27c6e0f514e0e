/*
 * Shows the manager's rewarded ad after a 100 ms delay and locks the app session just before the
 * show call.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.os.CountDownTimer;

public final class RewardedAdDelayTimer extends CountDownTimer {

    public final Activity activity;
    public final String placementId;
    public final RewardedVideoManager2 owner;

    public RewardedAdDelayTimer(RewardedVideoManager2 owner, Activity activity, String placementId) {
        // A 100 ms span with a 1000 ms interval ends before any tick is due, so only onFinish
        // matters.
        super(100, 1000);
        this.owner = owner;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public final void onFinish() {
        CommonFunction.getInstance().setAppSessionLock(true);
        this.owner.rewardedAd.showAd(this.activity, this.placementId);
    }

    // Ignored
    @Override
    public final void onTick(long millisUntilFinished) {
    }

}
