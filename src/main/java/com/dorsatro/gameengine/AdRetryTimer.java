/*
 * Counts down for a MintegralRewardListener and acts when the count ends. Kind 0 locks the app
 * session and shows the listener's rewarded video. Any other kind clears the listener's loading
 * flag, so requestLoad can start again. The tick handlers do nothing.
 */
package com.dorsatro.gameengine;

import android.os.CountDownTimer;

public final class AdRetryTimer extends CountDownTimer {

    public final MintegralRewardListener owner;
    public final int kind;

    public AdRetryTimer(MintegralRewardListener arg, int kind) {
        // Kind 1 waits 60 s before onFinish and every other kind waits 100 ms; ticks are scheduled
        // 1 s apart.
        super(kind == 1 ? 60000L : 100L, 1000L);
        this.kind = kind;
        this.owner = arg;
    }

    @Override
    public void onFinish() {
        switch (this.kind) {
            case 0:
                CommonFunction.getInstance().setAppSessionLock(true);
                this.owner.handler.show("1");
                break;
            default:
                this.owner.loading = false;
                break;
        }
    }

    private void tickShow(long seconds) {}
    private void tickRetry(long seconds) {}
    @Override
    public void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0:
                tickShow(millisUntilFinished);
                break;
            default:
                tickRetry(millisUntilFinished);
                break;
        }
    }
}
