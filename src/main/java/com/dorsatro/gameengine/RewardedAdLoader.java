package com.dorsatro.gameengine;

import com.amazon.device.ads.DTBAdRequest;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;

/**
 * Runs on the UI thread. Kind 0 creates the rewarded ad; any other kind performs one load.
 */
public final class RewardedAdLoader implements Runnable {

    // 0: create the rewarded ad, otherwise request a load
    public final int kind;
    public final RewardedVideoManager2 mgr2;

    public RewardedAdLoader(RewardedVideoManager2 rewardedVideoManager2, int i) {
        this.kind = i;
        this.mgr2 = rewardedVideoManager2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // started is set before loadIfNeeded, which does nothing while started is false.
                this.mgr2.started = true;
                this.mgr2.rewardedAd = new LevelPlayRewardedAd(this.mgr2.adUnitId);
                this.mgr2.rewardedAd.setListener(this.mgr2);
                this.mgr2.loadIfNeeded();
                return;
            default:
                // With a bid id, an APS video request runs first, and the manager's onSuccess or
                // onFailure then calls loadAd. Otherwise loadAd is called directly.
                if (!this.mgr2.bidId.isEmpty()) {
                    DTBAdRequest request = new DTBAdRequest();
                    request.setSizes(this.mgr2.videoSize);
                    request.loadAd(this.mgr2);
                    return;
                }
                this.mgr2.rewardedAd.loadAd();
                return;
        }
    }
}
