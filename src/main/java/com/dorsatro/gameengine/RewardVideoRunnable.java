/*
 * Starts a reward video load for a RewardVideoAdListener owner. Mode 0 reloads the owner's
 * existing ad with a user_id local extra taken from the system ad ID. Any other mode first creates
 * a new ad for the owner's placement on the current activity, wires the owner as its listener and
 * marks it loading.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.dorsatro.candymaker2x.SmartApplication;

import java.util.HashMap;

public final class RewardVideoRunnable implements Runnable {
    public final int mode;
    public final RewardVideoAdListener owner;

    public RewardVideoRunnable(final RewardVideoAdListener owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public void run() {
        final RewardVideoAdListener owner = this.owner;
        switch(this.mode) {
            // Mode 0 reads owner.rewardVideoAd, so another mode must have created it earlier; this
            // path does not touch isLoading.
            case 0: {
                HashMap<String, Object> mapLocal = new HashMap<>();
                mapLocal.put("user_id", CommonFunction.getInstance().getSystemADID());
                owner.rewardVideoAd.setLocalExtra(mapLocal);
                owner.rewardVideoAd.load();
                break;
            }
            default: {
                Activity oActivity = SmartApplication.getInstance().getActivity();
                // With no current activity nothing is created, and isLoading is left unchanged.
                if(oActivity == null) return;
                owner.rewardVideoAd = new ATRewardVideoAd(oActivity, owner.placementId);
                owner.rewardVideoAd.setAdListener(owner);
                owner.isLoading = true;
                HashMap<String, Object> mapLocal = new HashMap<>();
                mapLocal.put("user_id", CommonFunction.getInstance().getSystemADID());
                owner.rewardVideoAd.setLocalExtra(mapLocal);
                owner.rewardVideoAd.load();
                break;
            }
        }
    }
}
