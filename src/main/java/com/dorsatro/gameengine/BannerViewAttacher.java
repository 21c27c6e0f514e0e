/*
 * Posts one of two NativeAdController UI steps as a Runnable: kind 0 starts a FlagResetTimer kept
 * as the retryTimer, and any other kind adds the ad view to the app's ads layout.
 */
package com.dorsatro.gameengine;

import android.view.View;
import android.view.ViewGroup;

import com.dorsatro.candymaker2x.SmartApplication;

public final class BannerViewAttacher implements Runnable {

    // 0: start the retry timer, otherwise attach the ad view
    public final int kind;
    public final NativeAdController ctrl;

    public BannerViewAttacher(NativeAdController nativeAdController, int i) {
        this.kind = i;
        this.ctrl = nativeAdController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // start() returns the timer, so the stored reference can later be cancelled.
                this.ctrl.retryTimer = new FlagResetTimer(this.ctrl).start();
                return;
            default:
                NativeAdController nativeAdController = this.ctrl;
                ViewGroup adsLayout = SmartApplication.getInstance().getAdsLayout();
                // Adding a view that already has a parent throws, so an attached view is left
                // alone; with no layout nothing happens.
                if (adsLayout != null && nativeAdController.adView.getParent() == null) {
                    adsLayout.addView(nativeAdController.adView);
                    nativeAdController.adView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
