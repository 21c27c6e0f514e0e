// Stand-in for Mintegral's rewarded video handler: fills from adhost.AdHost; a show plays to the end and closes.
package com.mbridge.msdk.out;

import android.content.Context;

import adhost.AdHost;

public final class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (AdHost.noFill) {
            listener.onVideoLoadFail(ids, "no fill");
            return;
        }
        ready = true;
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    /**
     * rewardId is ignored and every played show reports a complete view, unlike Mintegral's SDK,
     * which reports whether it was watched.
     */
    public void show(String rewardId) {
        boolean played = ready && !AdHost.showFails;
        ready = false;
        if (!played) {
            listener.onShowFail(ids, "show failed");
            return;
        }
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo(true));
    }
}
