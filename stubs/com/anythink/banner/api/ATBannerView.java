// Stand-in for AnyThink's banner view: fills from adhost.AdHost and reports the load.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import adhost.AdHost;

public final class ATBannerView extends FrameLayout {
    private final Map<String, Object> localExtra = new HashMap<>();
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.putAll(extra);
    }

    /**
     * Reports the result at once from AdHost.noFill and requests no ad, so onBannerLoaded and
     * onBannerShow both arrive before loadAd returns.
     */
    public void loadAd() {
        if (AdHost.noFill) {
            listener.onBannerFailed(new AdError("No fill"));
            return;
        }
        listener.onBannerLoaded();
        listener.onBannerShow(new ATAdInfo(placementId));
    }
}
