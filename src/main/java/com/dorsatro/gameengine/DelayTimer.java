/*
 * Countdown timer tied to an MBInterstitialAd. Mode 1 runs for 60 seconds and then clears the ad's
 * loading flag. Mode 0 runs for 100 ms, then locks the app session and calls owner.handler.show().
 */
package com.dorsatro.gameengine;

import android.os.CountDownTimer;

public final class DelayTimer extends CountDownTimer
{
    public final int mode;
    public final MBInterstitialAd owner;


    public DelayTimer(MBInterstitialAd parent, int val)
    {
        // Every mode other than 1 gets the 100 ms duration, and ticks are requested once per
        // second.
        super(val == 1 ? 1000L * 60 : 100L, 1000L);

        mode = val;
        owner = parent;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        switch (mode) {

            case 0:
                onShowDelayTick(millisUntilFinished);
                break;

            case 1:
                onCooldownTick(millisUntilFinished);
                break;
        }
    }

    @Override
    public void onFinish()
    {
        switch (mode) {

            case 0:
                CommonFunction.getInstance().setAppSessionLock(true);
                owner.handler.show();
                break;

            // Every mode other than 0, not only mode 1, ends by clearing loading.
            default:
                owner.loading = false;
                break;
        }
    }

    private void onShowDelayTick(long millisUntilFinished)
    {
    }

    private void onCooldownTick(long millisUntilFinished)
    {
    }
}
