// Stand-in for Mintegral's banner view: fills from adhost.AdHost and reports the load.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import adhost.AdHost;

public final class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private BannerSize size;
    private BannerAdListener listener;
    private boolean allowShowCloseButton;
    private int refreshTime;
    public boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseButton = allow;
    }

    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports success and an impression at once and draws nothing, unlike Mintegral's SDK, which
     * fetches and renders a banner first.
     */
    public void load() {
        if (AdHost.noFill) {
            listener.onLoadFailed(ids, "no fill");
            return;
        }
        listener.onLoadSuccessed(ids);
        listener.onLogImpression(ids);
    }

    public void release() {
        released = true;
        listener = null;
    }
}
