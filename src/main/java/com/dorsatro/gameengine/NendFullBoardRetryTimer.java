/*
 * Waits 60 seconds after a failed full-board load and then clears the owner's loading flag, so the
 * owner's next readiness check or dismissal can start a new load; it loads nothing itself.
 */
package com.dorsatro.gameengine;

import android.os.CountDownTimer;

public final class NendFullBoardRetryTimer extends CountDownTimer {

    public final NendFullBoardAd owner;

    public NendFullBoardRetryTimer(NendFullBoardAd owner) {
        super(60000L, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        this.owner.loading = false;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
