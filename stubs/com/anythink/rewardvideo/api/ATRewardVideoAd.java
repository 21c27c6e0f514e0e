// Stand-in for AnyThink's ATRewardVideoAd: fills from adhost.AdHost; a show plays to the reward and closes.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import adhost.AdHost;

public final class ATRewardVideoAd {
    private final String placementId;
    private final Map<String, Object> localExtra = new HashMap<>();
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.putAll(extra);
    }

    public void load() {
        if (AdHost.noFill) {
            listener.onRewardedVideoAdFailed(new AdError("No fill"));
            return;
        }
        ready = true;
        listener.onRewardedVideoAdLoaded();
    }

    /**
     * Ignores the activity; play start, play end, reward and close all fire before show returns,
     * and with no loaded ad only onRewardedVideoAdPlayFailed fires.
     */
    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId);
        boolean played = ready && !AdHost.showFails;
        ready = false;
        if (!played) {
            listener.onRewardedVideoAdPlayFailed(new AdError("Video failed to play"), info);
            return;
        }
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
