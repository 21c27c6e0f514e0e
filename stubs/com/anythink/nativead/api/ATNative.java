// Stand-in for AnyThink's native ad loader: fills from adhost.AdHost with an ad that has no assets.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import adhost.AdHost;

public final class ATNative {
    /** Whether the network renders its ads itself (express) or hands out their assets. */
    public static boolean express;

    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.putAll(extra);
    }

    public void makeAdRequest() {
        if (AdHost.noFill) {
            listener.onNativeAdLoadFail(new AdError("No fill"));
            return;
        }
        ad = new NativeAd(placementId, express);
        listener.onNativeAdLoaded();
    }

    public NativeAd getNativeAd() {
        NativeAd loaded = ad;
        ad = null;
        return loaded;
    }
}
