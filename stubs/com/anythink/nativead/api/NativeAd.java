// Stand-in for AnyThink's NativeAd: renders into the app's container and wires its close button.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;

public final class NativeAd {
    private final String placementId;
    private final boolean express;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    public boolean destroyed;

    NativeAd(String placementId, boolean express) {
        this.placementId = placementId;
        this.express = express;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return express;
    }

    /**
     * Every asset in this stub is null, where a real ad returns its title, texts, images and
     * views.
     */
    public IATThirdPartyMaterial getAdMaterial() {
        return new IATThirdPartyMaterial() {
            public String getTitle() { return null; }
            public String getDescriptionText() { return null; }
            public View getAdIconView() { return null; }
            public String getIconImageUrl() { return null; }
            public String getCallToActionText() { return null; }
            public View getAdMediaView(Object... args) { return null; }
            public String getAdChoiceIconUrl() { return null; }
            public String getAdFrom() { return null; }
            public View getAdLogoView() { return null; }
            public String getVideoUrl() { return null; }
            public String getMainImageUrl() { return null; }
        };
    }

    /** Puts the app's own layout into the container, or the network's rendering when it has none. */
    public void renderAdContainer(ATNativeAdView container, View selfRenderView) {
        container.removeAllViews();
        container.addView(selfRenderView != null ? selfRenderView : new View(container.getContext()));
    }

    public void prepare(ATNativeAdView container, ATNativePrepareInfo info) {
        ATAdInfo adInfo = new ATAdInfo(placementId);
        if (info.closeView != null) {
            info.closeView.setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(container, adInfo);
                }
            });
        }
        // Reports the impression as soon as prepare runs, and wires no click views; only the close
        // view gets a listener in this stub.
        if (eventListener != null) {
            eventListener.onAdImpressed(container, adInfo);
        }
    }

    public void destory() {
        destroyed = true;
        eventListener = null;
        dislikeListener = null;
    }
}
