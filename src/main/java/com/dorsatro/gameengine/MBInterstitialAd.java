/*
 * Tracks one Mintegral interstitial through the flags loading, ready, showing and rewardPending,
 * which the SDK's listener callbacks update. showAd starts a new load only when a handler exists
 * and the ad is idle: not loading, not ready and not showing. The close and show-failure callbacks
 * call showAd again to prepare the next ad. Both of those callbacks also release the app session
 * lock, and notifications to CommonFunction go out only when getInterstitialCallback allows.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.dorsatro.candymaker2x.SmartApplication;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public final class MBInterstitialAd implements NewInterstitialListener {
    public MBNewInterstitialHandler handler; //null
    public String adUnitId; //null
    public String placementId; //null

    public boolean showing; //false
    public boolean ready; //false
    public boolean loading; //false
    public boolean rewardPending; //false

    public MBInterstitialAd(){
        super();
    }
    /**
     * Starts the next load rather than showing anything. loading is set before DelayedTask mode 1
     * is posted, so repeated calls are ignored until the load reports back.
     */
    public final void showAd() {
        if(handler != null
                && !loading
                && !ready
                && !showing)
        {
            SmartApplication app = SmartApplication.getInstance();
            Activity activity = app.getActivity();
            if(activity != null)
            {
                loading = true;
                activity.runOnUiThread(
                        new DelayedTask(this, 1));
            }
        }
    }

    @Override
    public final void onAdClicked(MBridgeIds mBridgeIds) {

    }

    @Override
    public final void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // The reward notification, like the ready notification below, is sent only while
        // rewardPending is set.
        if(rewardPending){
            if(CommonFunction.getInstance().getInterstitialCallback()){
                CommonFunction.onAdsInterstitialReward();
            }
        }
        if(CommonFunction.getInstance().getInterstitialCallback()){
            CommonFunction.onAdsInterstitialDidClose();
        }
        showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        showAd();
    }

    @Override
    public final void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }

    @Override
    public final void onAdShow(MBridgeIds mBridgeIds) {
        ready = false;
        showing = true;
    }

    @Override
    public final void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public final void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public final void onResourceLoadFail(MBridgeIds mBridgeIds, String msg) {
        // loading is left true here, so showAd ignores calls until loading is cleared again.
        ready = false;
        (new DelayTimer(this, 1)).start();
    }

    @Override
    public final void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        loading = false;
        ready = true;
        if(rewardPending){
            if(CommonFunction.getInstance().getInterstitialCallback()){
                CommonFunction.onAdsInterstitialReady();
            }
        }
    }

    @Override
    public final void onShowFail(MBridgeIds mBridgeIds, String msg) {
        if(CommonFunction.getInstance().getInterstitialCallback()){
            CommonFunction.onAdsInterstitialFailed();
        }
        // ready and showing are cleared before showAd, so its idle check passes and a fresh load
        // starts as long as loading is not set.
        ready = false;
        showing = false;
        rewardPending = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        showAd();
    }

    @Override
    public final void onVideoComplete(MBridgeIds mBridgeIds) {

    }
}
