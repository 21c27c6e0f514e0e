/*
 * Drives a Lorlevik rewarded video through load, ready, show and reload, keeping three flags in
 * step and notifying CommonFunction when its video callback group is enabled. A load failure
 * leaves loading set and starts a 60-second RewardedVideoTimer that clears it. Closing the video
 * or failing to play it clears showing and the app session lock, then loads again at once.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.dorsatro.candymaker2x.SmartApplication;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideo;

/**
 * Lorlevik rewarded-video listener. A load starts only when video exists and loading, loaded and
 * showing are all clear.
 */
public final class RewardedVideoManager implements LorlevikRewardedVideo.Listener {

    public LorlevikRewardedVideo video;

    public boolean loaded;

    public boolean showing;

    public boolean loading;

    public String groupId;

    public String unitId;

    @Override
    public final void onStarted(String groupId, String unitId) {
    }

    public final void loadAd() {
        // loading is set only once an activity is found, so without one nothing changes and a
        // later call can try again. The load itself is posted to the UI thread.
        if (this.video != null && !this.loading && !this.loaded && !this.showing) {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                this.loading = true;
                activity.runOnUiThread(new RewardedVideoRunnable(this, 2));
            }
        }
    }

    @Override
    public final void onClosed(String groupId, String unitId) {
        if (CommonFunction.getInstance().getVideoCallback()) {
            CommonFunction.onAdsVideoDidClose();
        }
        // showing is cleared before loadAd, whose guard would otherwise refuse to start the load.
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        loadAd();
    }

    @Override
    public final void onFailedToLoad(String groupId, String unitId, LorlevikErrorCode errorCode) {
        this.loaded = false;
        // loading stays true until this timer finishes 60 seconds later, so calls to loadAd in the
        // meantime are ignored.
        new RewardedVideoTimer(this, 1).start();
    }

    @Override
    public final void onFailedToPlay(String groupId, String unitId, LorlevikErrorCode errorCode) {
        if (CommonFunction.getInstance().getVideoCallback()) {
            CommonFunction.onAdsVideoFailed();
        }
        this.loaded = false;
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        loadAd();
    }

    @Override
    public final void onLoaded(String groupId, String unitId) {
        this.loading = false;
        this.loaded = true;
        if (CommonFunction.getInstance().getVideoCallback()) {
            CommonFunction.onAdsVideoReady();
        }
    }

    @Override
    public final void onOpened(String groupId, String unitId) {
        // Opening uses up the loaded video, so loaded is cleared while showing marks the play in
        // progress.
        this.loaded = false;
        this.showing = true;
    }

    @Override
    public final void onShouldReward(String groupId, String unitId) {
        if (CommonFunction.getInstance().getVideoCallback()) {
            CommonFunction.onAdsVideoReward();
        }
    }
}
