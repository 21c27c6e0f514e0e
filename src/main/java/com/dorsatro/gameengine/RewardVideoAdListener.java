/*
 * Tracks one rewarded video through three flags, isLoading, isReady and isPlaying, and reports its
 * events to CommonFunction when getVideoCallback returns true. loadAd starts a load only from the
 * idle state. The start of playback clears isReady, and a closed or failed playback clears
 * isPlaying, unlocks the app session and asks for the next ad.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.dorsatro.candymaker2x.SmartApplication;

public final class RewardVideoAdListener implements ATRewardVideoListener
{
    public ATRewardVideoAd rewardVideoAd;
    public String placementId;
    public boolean isReady;
    public boolean isLoading;
    public boolean isPlaying;


    public void loadAd()
    {
        // Skipped while a load is pending, an ad is ready or one is playing, or when no
        // rewardVideoAd is set; with no activity nothing happens and isLoading stays false.
        if (rewardVideoAd != null &&
            !isLoading && !isReady && !isPlaying) {

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {

                // isLoading is set before posting, so a second call made before the runnable runs
                // is refused.
                isLoading = true;
                activity.runOnUiThread(new RewardVideoRunnable(this, 0));
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
        isLoading = false;
        isReady = true;

        if (CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoReady();
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError)
    {
        // isLoading is not cleared here; the FlagResetTimer started below is the only follow-up
        // this listener schedules.
        isReady = false;

        new FlagResetTimer(this, 4).start();
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo)
    {
        isReady = false;
        isPlaying = true;
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo)
    {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo)
    {
        if (CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoFailed();

        isReady = false;
        isPlaying = false;

        // Force session flag reset.
        CommonFunction.getInstance().setAppSessionLock(false);

        loadAd();
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo)
    {
        if (CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoDidClose();

        isPlaying = false;

        // Force session flag reset.
        CommonFunction.getInstance().setAppSessionLock(false);

        loadAd();
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo)
    {
    }

    @Override
    public void onReward(ATAdInfo atAdInfo)
    {
        if (CommonFunction.getInstance().getVideoCallback())
            CommonFunction.onAdsVideoReward();
    }
}
