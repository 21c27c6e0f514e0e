// Stand-in for Mintegral's interstitial handler: fills from adhost.AdHost; a show plays and closes.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import adhost.AdHost;

public final class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks run at once inside this call, unlike Mintegral's SDK, which loads over the network
     * and reports later.
     */
    public void load() {
        if (AdHost.noFill) {
            listener.onResourceLoadFail(ids, "no fill");
            return;
        }
        ready = true;
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    public void show() {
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
