/*
 * Handles the close button on a native AnyThink ad: a click while autoReload is on turns it off
 * and, if an ad view exists, posts a UI-thread task, cancels the retry timer and requests a new
 * ad.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.os.CountDownTimer;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.dorsatro.candymaker2x.SmartApplication;

public final class NativeAdDislikeHandler extends ATNativeDislikeListener {
    public final NativeAdController controller;

    public NativeAdDislikeHandler(NativeAdController nativeAdController) {
        this.controller = nativeAdController;
    }

    @Override // com.anythink.nativead.api.ATNativeDislikeListener
    public final void onAdCloseButtonClick(ATNativeAdView aTNativeAdView, ATAdInfo aTAdInfo) {
        if (this.controller.autoReload) {
            // Clearing autoReload first makes repeat clicks no-ops until it is set again; it is
            // cleared even when adView is null.
            this.controller.autoReload = false;
            if (this.controller.adView != null) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new androidx.media3.exoplayer.audio.g(3, this.controller, true));
                }
                // Cancelled and cleared before requestAd, so the timer started by
                // BannerViewAttacher stops running.
                CountDownTimer retryTimer = this.controller.retryTimer;
                if (retryTimer != null) {
                    retryTimer.cancel();
                    this.controller.retryTimer = null;
                }
                this.controller.requestAd();
            }
        }
    }
}
