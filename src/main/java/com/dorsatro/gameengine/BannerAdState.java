/*
 * Tracks one TopOn (AnyThink) banner view, its layout inputs and whether it is shown. The only
 * listener callback with behaviour is onBannerClose, which hides the banner. Hiding clears the
 * visible flag and posts BannerAttachTask mode 0 to the UI thread, which removes the view from its
 * parent.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.dorsatro.candymaker2x.SmartApplication;

public final class BannerAdState implements ATBannerListener {
    public ATBannerView bannerView;
    public float posX;
    public float posY;
    public float baseX;
    public float baseY;
    public float refWidth;
    public float refHeight;
    public float screenWidth;
    public float screenHeight;
    public int bannerWidth;
    public int bannerHeight;
    public boolean visible;
    public int format;
    public String adUnitId;

    public final void hideBanner() {
        // Does nothing without a view or when already hidden. Clearing visible before posting
        // means a second call does not post another detach.
        if (bannerView != null && visible) {
            visible = false;
            SmartApplication app = SmartApplication.getInstance();
            Activity activity = app.getActivity();

            if (activity != null) {
                // If there is no activity, visible is already false but the view stays attached.
                activity.runOnUiThread(new BannerAttachTask(this, 0));
            }
        }
    }

    @Override
    public final void onBannerAutoRefreshFail(AdError error) {
    }

    @Override
    public final void onBannerAutoRefreshed(ATAdInfo adInfo) {
    }

    @Override
    public final void onBannerClicked(ATAdInfo adInfo) {
    }

    @Override
    public final void onBannerClose(ATAdInfo adInfo) {
        hideBanner();
    }

    @Override
    public final void onBannerFailed(AdError error) {
    }

    @Override
    public final void onBannerLoaded() {
    }

    @Override
    public final void onBannerShow(ATAdInfo adInfo) {
    }
}
