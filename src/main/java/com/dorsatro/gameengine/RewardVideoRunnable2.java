/*
 * Performs a Mintegral rewarded-video step for a MintegralRewardListener. Mode 0 starts an
 * AdRetryTimer. Any other mode creates the handler for the owner's placement and ad unit, makes
 * the owner its listener and starts loading.
 */
package com.dorsatro.gameengine;

import com.dorsatro.candymaker2x.SmartApplication;
import com.mbridge.msdk.out.MBRewardVideoHandler;

public final class RewardVideoRunnable2 implements Runnable{
    public final MintegralRewardListener mOwner;
    public final int mMode; //0: retry timer, other: set up ad
    public RewardVideoRunnable2(MintegralRewardListener owner, int mode){
        super();
        mOwner = owner;
        mMode = mode;
    }

    @Override
    public final void run() {
        switch (mMode){
            case 0:{
                (new AdRetryTimer(mOwner, 0)).start();
            }
            break;
            default:{
                SmartApplication app = SmartApplication.getInstance();
                mOwner.handler = new MBRewardVideoHandler(
                        app, mOwner.placementId, mOwner.adUnitId);
                mOwner.handler.setRewardVideoListener(mOwner);
                // loading is set before load is called, so the flag is already true when the
                // request begins.
                mOwner.loading = true;
                mOwner.handler.load();
            }
            break;
        }
    }
}
