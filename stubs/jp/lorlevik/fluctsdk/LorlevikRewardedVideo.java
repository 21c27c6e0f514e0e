// Stand-in for fluct's rewarded-video front (here jp.lorlevik.fluctsdk): one per group and unit, fills from adhost.AdHost; a show plays to the reward and closes.
package jp.lorlevik.fluctsdk;

import android.app.Activity;

import ads.fullscreen.mediation.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

import adhost.AdHost;

public final class LorlevikRewardedVideo {
    private static final Map<String, LorlevikRewardedVideo> instances = new HashMap<>();

    private final String groupId;
    private final String unitId;
    private Listener listener;
    private boolean loaded;

    private LorlevikRewardedVideo(String groupId, String unitId) {
        this.groupId = groupId;
        this.unitId = unitId;
    }

    public static synchronized LorlevikRewardedVideo getInstance(String groupId, String unitId, Activity activity,
            LorlevikRewardedVideoSettings settings) {
        return instances.computeIfAbsent(groupId + "/" + unitId, key -> new LorlevikRewardedVideo(groupId, unitId));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (AdHost.noFill) {
            listener.onFailedToLoad(groupId, unitId, LorlevikErrorCode.NO_ADS);
            return;
        }
        loaded = true;
        listener.onLoaded(groupId, unitId);
    }

    public void show() {
        boolean wasLoaded = loaded;
        loaded = false;
        if (!wasLoaded || AdHost.showFails) {
            listener.onFailedToPlay(groupId, unitId, wasLoaded ? LorlevikErrorCode.VIDEO_PLAY_FAILED : LorlevikErrorCode.NOT_READY);
            return;
        }
        listener.onOpened(groupId, unitId);
        listener.onStarted(groupId, unitId);
        listener.onShouldReward(groupId, unitId);
        listener.onClosed(groupId, unitId);
    }

    /** The app's side of a rewarded video: the loader's events, keyed by group and unit. */
    public interface Listener extends RewardedVideoListener {
        /** The front reports no clicks. */
        @Override
        default void onClicked(String groupId, String unitId) {
        }
    }
}
