/*
 * Runs a RewardedVideoManager2 step on the UI thread: kind 0 creates the LevelPlay rewarded ad and
 * starts the first load, and any other kind loads it, through an APS bid when bidId is set.
 */
package com.dorsatro.gameengine;

import com.amazon.device.ads.DTBAdRequest;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;

public final class RewardedAdLoader implements Runnable {

    // 0: create the rewarded ad, otherwise request a load
    public final int kind;
    public final RewardedVideoManager2 owner;

    public RewardedAdLoader(RewardedVideoManager2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // started must be set before loadIfNeeded, which does nothing while it is false.
                this.owner.started = true;
                this.owner.rewardedAd = new LevelPlayRewardedAd(this.owner.adUnitId);
                this.owner.rewardedAd.setListener(this.owner);
                this.owner.loadIfNeeded();
                return;
            default:
                if (!this.owner.bidId.isEmpty()) {
                    DTBAdRequest request = new DTBAdRequest();
                    // videoSize exists only when bidId is non-empty, which this branch checks;
                    // onSuccess and onFailure in the manager both end in loadAd.
                    request.setSizes(this.owner.videoSize);
                    request.loadAd(this.owner);
                    return;
                }
                this.owner.rewardedAd.loadAd();
                return;
        }
    }
}
