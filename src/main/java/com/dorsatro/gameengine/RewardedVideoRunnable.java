/*
 * Carries one step of the rewarded-video lifecycle onto the thread that runs it, with kind
 * choosing the step. Kind 0 starts a short timer that shows the video. Kind 1 creates and
 * configures the video and starts its first load. Any other kind reloads the existing video.
 */
package com.dorsatro.gameengine;

import com.dorsatro.candymaker2x.SmartApplication;

import jp.lorlevik.fluctsdk.LorlevikRewardedVideo;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;

public final class RewardedVideoRunnable implements Runnable {

    public final RewardedVideoManager owner;

    public final int kind;

    public RewardedVideoRunnable(RewardedVideoManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RewardedVideoManager ad = this.owner;
                ad.getClass();
                new RewardedVideoTimer(ad, 0).start();
                break;
            case 1:
                RewardedVideoManager ad2 = this.owner;
                ad2.getClass();
                SmartApplication.getInstance();
                // Builds settings with the listed networks switched off and both test and debug
                // modes off.
                LorlevikRewardedVideoSettings build = new LorlevikRewardedVideoSettings.Builder().appLovinActiveStatus(false).unityAdsActiveStatus(false).testMode(false).debugMode(false).build();
                ad2.video = LorlevikRewardedVideo.getInstance(ad2.groupId, ad2.unitId, SmartApplication.getInstance().getActivity(), build);
                ad2.video.setListener(ad2);
                // loading is set before loadAd so the manager's own loadAd guard blocks a second
                // load while this one runs.
                ad2.loading = true;
                ad2.video.loadAd();
                break;
            default:
                // Requires the video to exist: kind 1 must have run first, or this throws
                // NullPointerException.
                this.owner.video.loadAd();
                break;
        }
    }
}
