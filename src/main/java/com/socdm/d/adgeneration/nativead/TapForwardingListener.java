/*
 * Ties one ad to one app listener so the tap reaches the app together with the ad it belongs to.
 */
package com.socdm.d.adgeneration.nativead;

/**
 * ADGNativeAdController のタップ通知を ADGNativeAdListener に転送するクラスです。
 */

public final class TapForwardingListener implements ADGNativeAdController.OnNativeAdControllerListener {
    public final ADGNativeAd nativeAd;
    public final ADGNativeAdListener listener;

    public TapForwardingListener(ADGNativeAd nativeAd, ADGNativeAdListener listener) {
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    @Override
    public final void onNativeAdControllerDidTap() {
        // The ad given at construction is always the one reported, whichever view was tapped.
        listener.onNativeAdTapped(nativeAd);
    }

    @Override
    public final void onViewabilityChanged(boolean isVisible, String kind) {
        // noop
    }
}
