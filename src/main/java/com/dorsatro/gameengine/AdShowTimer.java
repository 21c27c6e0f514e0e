/*
 * Waits 100 ms, then locks the app session and shows whichever full-screen ad the owner holds. The
 * kind chooses the owner's class and the show call: Google interstitial and rewarded slots,
 * AnyThinkInterstitialManager, RewardVideoAdListener, MAX interstitial and rewarded handlers,
 * i-mobile, LevelPlay and two Nend formats. CountDownTimer runs onFinish on the looper of the
 * thread that created the timer. The tick handlers do nothing.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.os.CountDownTimer;

import com.google.android.gms.ads.rewarded.RewardedAd;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

public final class AdShowTimer extends CountDownTimer {
    public final Activity activity;
    /**
     * Typed as Object because its class depends on kind; if kind and owner's class don't match,
     * onFinish throws ClassCastException.
     */
    public final Object owner;
    public final int kind;

    public AdShowTimer(Object arg, int kind, Activity activity) {
        // 100 ms in total with a 1 s tick interval, so this works as a short delay rather than a
        // visible countdown.
        super(100L, 1000L);
        this.kind = kind;
        this.owner = arg;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The lock is set before the show starts; the dismiss and display-failure handlers in
        // FullScreenCallback and the MAX listeners set it back to false.
        CommonFunction.getInstance().setAppSessionLock(true);
        switch (this.kind) {
            case 0:
                ((InterstitialSlot) this.owner).ad.show(this.activity);
                break;
            case 1:
                RewardedAdSlot slot = (RewardedAdSlot) this.owner;
                // CallbackDispatcher(0) is passed as the OnUserEarnedRewardListener that
                // RewardedAd.show requires.
                slot.rewardedAd.show(this.activity, new CallbackDispatcher(0));
                break;
            case 2:
                ((AnyThinkInterstitialManager) this.owner).interstitialAd.show(this.activity);
                break;
            case 3:
                ((RewardVideoAdListener) this.owner).rewardVideoAd.show(this.activity);
                break;
            case 4:
                ((MaxInterstitialHandler) this.owner).interstitialAd.showAd(this.activity);
                break;
            case 5:
                ((AppLovinRewardedListener) this.owner).rewardedAd.showAd(this.activity);
                break;
            case 6:
                // i-mobile shows through a static call keyed by the owner's spotKey rather than
                // through an ad object.
                ImobileSdkAd.showAd(this.activity, ((ImobileInterstitialAdListener) this.owner).spotKey);
                break;
            case 7:
                ((LevelPlayInterstitialManager) this.owner).interstitialAd.showAd(this.activity);
                break;
            case 8:
                ((NendFullBoardAd) this.owner).fullBoard.show(this.activity);
                break;
            // Every kind outside 0 to 8 lands here and casts the owner to
            // NendVideoInterstitialListener.
            default:
                ((NendVideoInterstitialListener) this.owner).interstitialVideo.showAd(this.activity);
                break;
        }
    }

    private void tickInterstitial(long seconds) {}
    private void tickRewarded(long seconds) {}
    private void tickAnyThink(long seconds) {}
    private void tickRewardVideo(long seconds) {}
    private void tickMaxInterstitial(long seconds) {}
    private void tickMaxRewarded(long seconds) {}
    private void tickImobile(long seconds) {}
    private void tickLevelPlay(long seconds) {}
    private void tickNendFullBoard(long seconds) {}
    private void tickNendVideo(long seconds) {}

    @Override
    public void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0:
                tickInterstitial(millisUntilFinished);
                break;
            case 1:
                tickRewarded(millisUntilFinished);
                break;
            case 2:
                tickAnyThink(millisUntilFinished);
                break;
            case 3:
                tickRewardVideo(millisUntilFinished);
                break;
            case 4:
                tickMaxInterstitial(millisUntilFinished);
                break;
            case 5:
                tickMaxRewarded(millisUntilFinished);
                break;
            case 6:
                tickImobile(millisUntilFinished);
                break;
            case 7:
                tickLevelPlay(millisUntilFinished);
                break;
            case 8:
                tickNendFullBoard(millisUntilFinished);
                break;
            default:
                tickNendVideo(millisUntilFinished);
                break;
        }
    }
}
