/*
 * Countdown that finishes a rewarded-video step for its manager. Kind 1 waits 60 seconds after a
 * failed load and then clears loading. Any other kind waits 100 ms, takes the app session lock and
 * shows the video.
 */
package com.dorsatro.gameengine;

import android.os.CountDownTimer;

public final class RewardedVideoTimer extends CountDownTimer {

    public final int kind;

    public final RewardedVideoManager owner;

    private final void placeholderTickA(long millisUntilFinished) {}
    private final void placeholderTickB(long millisUntilFinished) {}

    public RewardedVideoTimer(RewardedVideoManager ad, int kind) {
        // For example, kind 0 gives 100 ms and kind 1 gives 60000 ms; the 1000 ms tick interval
        // does not change when onFinish runs.
        super(kind == 1 ? 60000L : 100L, 1000L);
        this.kind = kind;
        this.owner = ad;
    }

    @Override
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                CommonFunction.getInstance().setAppSessionLock(true);
                this.owner.video.show();
                break;
            default:
                this.owner.loading = false;
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0:
            default:
        }
    }
}
