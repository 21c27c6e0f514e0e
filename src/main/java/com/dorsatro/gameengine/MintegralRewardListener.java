/*
 * Follows a Mintegral rewarded video through the loading, ready and showing flags. It turns SDK
 * callbacks into CommonFunction video notifications when the video callback is enabled.
 * requestLoad posts AdStartTask kind 2 to the UI thread, and load success marks the video ready. A
 * load failure starts a 60 s AdRetryTimer that clears loading when it finishes. Closing and show
 * failure release the app session lock and request the next load.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.dorsatro.candymaker2x.SmartApplication;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public final class MintegralRewardListener implements RewardVideoListener {
    public String adUnitId;
    public MBRewardVideoHandler handler;
    public boolean loading, ready, showing;
    public String placementId;

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // A reward is reported only when RewardInfo says the video was watched to completion, and
        // it is sent before the close notice.
        if(rewardInfo.isCompleteView()&& CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoReward();
        if(CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoDidClose();
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        requestLoad();
    }
    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        this.ready = false;
        this.showing = true;
    }
    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {}

    public void requestLoad(){
        // With no handler, nothing happens and the flags are left unchanged.
        if(handler!= null){
            if(this.loading||this.ready||this.showing)
                return;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) return;
            this.loading = true;
            // loading is set before the post, so a second call made before the task runs returns
            // early.
            activity.runOnUiThread(new AdStartTask(this, 2));
        }
    }

    /**
     * Readiness comes only from onVideoLoadSuccess; this callback leaves the flags unchanged.
     */
    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {}
    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
        if(CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoFailed();
        this.ready = false;
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        requestLoad();
    }
    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {}
    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {}

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg){
        // loading stays true until the kind 1 AdRetryTimer finishes 60 s later, so requestLoad is
        // blocked for that minute.
        this.ready = false;
        AdRetryTimer resetTimer = new AdRetryTimer(this, 1);
        resetTimer.start();
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds){
        this.loading = false;
        this.ready = true;
        if(CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoReady();
    }
}
