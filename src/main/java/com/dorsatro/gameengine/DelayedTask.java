/*
 * Runnable for an MBInterstitialAd: mode 0 starts the 100 ms DelayTimer that leads to show, and
 * every other mode calls the ad handler's load.
 */
package com.dorsatro.gameengine;

public final class DelayedTask implements Runnable
{
    public final MBInterstitialAd owner;
    public final int mode;


    public DelayedTask(MBInterstitialAd parent, int val)
    {
        mode = val;
        owner = parent;
    }

    @Override
    public void run()
    {
        switch (mode) {

            case 0:
                new DelayTimer(owner, 0).start();
                break;

            default:
                owner.handler.load();
                break;
        }
    }
}
