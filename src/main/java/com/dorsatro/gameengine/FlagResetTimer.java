/*
 * Countdown timer that clears a load-in-progress flag on one of several ad handlers when its time
 * runs out, so that handler's next load request is allowed again. Kind picks the handler type and
 * target holds the handler. The general constructor waits 60 seconds. The NativeAdController
 * constructor waits 30 seconds and then asks that controller for a new ad instead of clearing a
 * flag. Apart from that native case, the timer only gates when loading may restart and starts no
 * load itself.
 */
package com.dorsatro.gameengine;

import android.os.CountDownTimer;

public final class FlagResetTimer extends CountDownTimer {

    // Selects which owner is reset when the timer finishes.
    public final int kind;

    public final Object target;

    private final void placeholderTickA(long millisUntilFinished) {}
    private final void placeholderTickB(long millisUntilFinished) {}
    private final void placeholderTickC(long millisUntilFinished) {}
    private final void placeholderTickD(long millisUntilFinished) {}
    private final void placeholderTickE(long millisUntilFinished) {}
    private final void placeholderTickF(long millisUntilFinished) {}
    private final void placeholderTickG(long millisUntilFinished) {}
    private final void placeholderTickH(long millisUntilFinished) {}
    private final void placeholderTickI(long millisUntilFinished) {}
    private final void placeholderTickJ(long millisUntilFinished) {}

    public FlagResetTimer(Object owner, int kind) {
        // 60000 ms in total with a 1000 ms tick interval. Ticks do nothing, so only the finish
        // time matters.
        super(60000L, 1000L);
        this.kind = kind;
        this.target = owner;
    }

    public FlagResetTimer(NativeAdController owner) {
        super(30000L, 1000L);
        this.kind = 3;
        this.target = owner;
    }

    @Override
    public final void onFinish() {
        // target must have the type its kind expects, or the cast throws ClassCastException at
        // finish; for example, kind 5 needs a MaxInterstitialHandler.
        switch (this.kind) {
            case 0:
                ((InterstitialLoadCallback) this.target).slot.loading = false;
                break;
            case 1:
                ((RewardedAdLoadListener) this.target).owner.loading = false;
                break;
            case 2:
                ((AnyThinkInterstitialManager) this.target).loading = false;
                break;
            case 3:
                ((NativeAdController) this.target).requestAd();
                break;
            case 4:
                ((RewardVideoAdListener) this.target).isLoading = false;
                break;
            case 5:
                ((MaxInterstitialHandler) this.target).loading = false;
                break;
            case 6:
                ((AppLovinRewardedListener) this.target).loading = false;
                break;
            case 7:
                ((LevelPlayInterstitialManager) this.target).loading = false;
                break;
            case 8:
                ((RewardedVideoManager2) this.target).loading = false;
                break;
            // Every kind above 8, and any negative kind, lands here and is treated as a
            // NendVideoInterstitialListener.
            default:
                ((NendVideoInterstitialListener) this.target).loading = false;
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
