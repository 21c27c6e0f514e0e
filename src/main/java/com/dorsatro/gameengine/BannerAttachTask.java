/*
 * Attaches or detaches a BannerAdState's banner view on the UI thread, picked by mode. Mode 0
 * hides the view and removes it from its parent. Any other mode adds it to the application's ads
 * layout and makes it visible. Each branch checks the current parent first, so repeating a call
 * changes nothing.
 */
package com.dorsatro.gameengine;

import android.view.View;
import android.view.ViewGroup;

import com.dorsatro.candymaker2x.SmartApplication;

public final class BannerAttachTask implements Runnable {
    public final int mode;
    public final BannerAdState banner;

    public BannerAttachTask(BannerAdState banner, int mode) {
        this.mode = mode;
        this.banner = banner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                BannerAdState state = banner;
                // Skipping a parentless view keeps a second detach harmless.
                if (state.bannerView.getParent() != null) {
                    state.bannerView.setVisibility(View.INVISIBLE);
                    ((ViewGroup) state.bannerView.getParent()).removeView(state.bannerView);
                }
            }
            default -> {
                BannerAdState state = banner;
                SmartApplication app = SmartApplication.getInstance();

                ViewGroup layout = app.getAdsLayout();
                if (layout != null) {
                    // Adding a view that already has a parent throws IllegalStateException, so an
                    // attached view is left as it is. With no ads layout nothing happens.
                    if (state.bannerView.getParent() == null) {
                        layout.addView(state.bannerView);
                        state.bannerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
