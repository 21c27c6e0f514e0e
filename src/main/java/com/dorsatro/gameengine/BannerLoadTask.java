/*
 * Runs BannerAdController's view work on the UI thread, picked by mode. Mode 0 sizes and places a
 * transparent container from the controller's reference values and creates the LevelPlay banner
 * view inside it. It then loads an ad, through an APS bid first when a uuid is set. Mode 1
 * detaches the container and pauses auto-refresh, and any other mode reattaches it and resumes.
 * Modes 1 and up read container and bannerView, so mode 0 must have run first.
 */
package com.dorsatro.gameengine;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.DTBAdRequest;
import com.dorsatro.candymaker2x.SmartApplication;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import util.DimensionUtils;

public final class BannerLoadTask implements Runnable {
    public final int mode;
    public final BannerAdController banner;

    public BannerLoadTask(BannerAdController banner, int mode) {
        this.mode = mode;
        this.banner = banner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                BannerAdController controller = banner;
                float referenceScreenWidth = controller.screenWidth;
                float referenceScreenHeight = controller.screenHeight;
                SmartApplication app = SmartApplication.getInstance();

                controller.container = new FrameLayout(app);
                controller.container.setBackgroundColor(0);
                float widthDp = DimensionUtils.dpToPx(app, (int) controller.refWidth);
                float heightDp = DimensionUtils.dpToPx(app, (int) controller.refHeight);
                float sizeScale;
                // The ratio of viewDensity to refDensity picks the branch. Below 1.5 the size
                // follows the height; otherwise it follows the width. In both branches width works
                // out to refWidth*2/screenWidth times the chosen value, and height keeps the ad's
                // aspect ratio. Example: refWidth 320, screenWidth 640, refDensity 1080,
                // viewDensity 1920 gives ratio 1.78, so the width branch runs. With widthDp 640,
                // sizeScale is 1.6875 and width is 1080.
                if (controller.viewDensity / controller.refDensity < 1.5f) {
                    sizeScale = (controller.refHeight * 2) / referenceScreenHeight * controller.viewDensity / heightDp;
                } else {
                    sizeScale = (controller.refWidth * 2) / referenceScreenWidth * controller.refDensity / widthDp;
                }
                int width = (int) (widthDp * sizeScale);
                int height = (int) (heightDp * sizeScale);
                // X centres the container on posX, mapped from screenWidth onto refDensity.
                controller.container.setX(controller.posX / referenceScreenWidth * controller.refDensity - width / 2f);
                // Y is flipped, so posY counts up from the bottom. For example, posY 0 puts the
                // container's centre at viewDensity.
                controller.container.setY(controller.viewDensity - height / 2f - controller.posY / referenceScreenHeight * controller.viewDensity);

                controller.layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                controller.layoutParams.width = width;
                controller.layoutParams.height = height;

                // Scales the fixed-size ad to fill the container. For example, width 1080, display
                // density 3 and refWidth 320 give 1.125.
                float sizeCorrection = (float) width / app.getResources().getDisplayMetrics().density / controller.refWidth;
                controller.scale = sizeCorrection;

                LevelPlayBannerAdView.Config adConfig = new LevelPlayBannerAdView.Config.Builder().setAdSize(controller.adSize).build();
                controller.bannerView = new LevelPlayBannerAdView(app, controller.adUnitId, adConfig);
                controller.bannerView.setBannerListener(controller);
                controller.bannerView.setScaleX(controller.scale);
                controller.bannerView.setScaleY(controller.scale);
                controller.container.addView(controller.bannerView, controller.layoutParams);

                // With a uuid, loading waits for the controller's APS onSuccess or onFailure,
                // which each call loadAd.
                if (!controller.uuid.isEmpty()) {
                    DTBAdRequest loader = new DTBAdRequest();
                    loader.setSizes(controller.dtbSize);
                    loader.loadAd(controller);
                } else {
                    controller.bannerView.loadAd();
                }
            }

            case 1 -> {
                BannerAdController controller = banner;
                SmartApplication app = SmartApplication.getInstance();

                ViewGroup layout = app.getAdsLayout();
                if (layout != null) {
                    // Removes the container only when it is attached, so repeated hides do not
                    // pause refresh again.
                    if (controller.container.getParent() != null) {
                        layout.removeView(controller.container);
                        controller.bannerView.pauseAutoRefresh();
                    }
                }
            }

            default -> {
                BannerAdController controller = banner;
                SmartApplication app = SmartApplication.getInstance();

                ViewGroup layout = app.getAdsLayout();
                if (layout != null) {
                    // Reattaches with the saved layout params, and only when the container is
                    // detached.
                    if (controller.container.getParent() == null) {
                        layout.addView(controller.container, controller.layoutParams);
                        controller.bannerView.resumeAutoRefresh();
                    }
                }
            }
        }
    }
}
