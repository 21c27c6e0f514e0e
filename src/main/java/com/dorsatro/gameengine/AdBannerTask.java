/*
 * Performs one of three banner jobs on the state held in a MaxBannerListener, chosen by mode. The
 * default mode builds a transparent container, sizes and places it from design coordinates, and
 * creates and loads the ad view with the owner as its listener. Mode 0 attaches the container to
 * the application's ads layout and starts auto-refresh, and mode 1 detaches it and stops
 * auto-refresh. Modes 0 and 1 use container and adView, which this class sets only in the default
 * mode, so that mode has to run first.
 */
package com.dorsatro.gameengine;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.dorsatro.candymaker2x.SmartApplication;

import util.DimensionUtils;

public final class AdBannerTask implements Runnable
{
    public final MaxBannerListener owner;
    public final int mode;


    public AdBannerTask(MaxBannerListener parent, int val)
    {
        mode = val;
        owner = parent;
    }

    @Override
    public void run()
    {
        switch (mode) {

            case 0:

                ViewGroup adsLayout1 = SmartApplication.getInstance().getAdsLayout();
                // A container that already has a parent is skipped, because addView throws
                // IllegalStateException for such a view; mode 1 likewise skips a container that
                // has no parent.
                if (adsLayout1 != null && owner.container.getParent() == null) {

                    adsLayout1.addView(owner.container, owner.layoutParams);
                    owner.adView.startAutoRefresh();
                }
                break;

            case 1:

                ViewGroup adsLayout2 = SmartApplication.getInstance().getAdsLayout();
                if (adsLayout2 != null && owner.container.getParent() != null) {

                    adsLayout2.removeView(owner.container);
                    owner.adView.stopAutoRefresh();
                }
                break;

            default:

                float designWidth = owner.designWidth;
                float designHeight = owner.designHeight;

                SmartApplication application = SmartApplication.getInstance();

                owner.container = new FrameLayout(application);
                owner.container.setBackgroundColor(Color.TRANSPARENT);

                float widthPixels = DimensionUtils.dpToPx(application, (int) owner.adWidth);
                float heightPixels = DimensionUtils.dpToPx(application, (int) owner.adHeight);

                float ratio;

                // Fit by height on wide screens, by width otherwise.
                if (owner.screenHeight / owner.screenWidth < 1.5f)
                    ratio = owner.adHeight * 2.0f / designHeight * owner.screenHeight / heightPixels;
                else
                    ratio = owner.adWidth * 2.0f / designWidth * owner.screenWidth / widthPixels;

                // Example: screenWidth 1080 and screenHeight 1920 give a ratio of 1.78, so the
                // width branch is used. With adWidth 320 and designWidth 640, ratio = 640 / 640 *
                // 1080 / widthPixels, so width ≈ 1080 and the banner spans the screen. Height uses
                // the same ratio, which keeps the ad's aspect.
                int width = (int) (widthPixels * ratio);
                int height = (int) (heightPixels * ratio);

                // posX and posY give the banner's centre in design units, with posY counted up
                // from the bottom. For example, posX 320 of designWidth 640 centres it
                // horizontally, and posY 0 puts its centre on the bottom edge.
                owner.container.setX(owner.posX / designWidth * owner.screenWidth - (float) width / 2.0f);
                owner.container.setY(owner.screenHeight - (float) height / 2.0f - owner.posY / designHeight * owner.screenHeight);

                owner.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                                                  FrameLayout.LayoutParams.WRAP_CONTENT);

                owner.layoutParams.width = width;
                owner.layoutParams.height = height;

                // Example: a width of 1080 px at density 3 is 360 dp, and 360 / 320 gives a scale
                // of 1.125.
                owner.scale = (float) width / application.getResources().getDisplayMetrics().density / owner.adWidth;

                owner.adView = new com.applovin.mediation.ads.MaxAdView(owner.adUnitId, application);

                owner.adView.setListener(owner);
                owner.adView.setRevenueListener(owner);

                owner.adView.setScaleX(owner.scale);
                owner.adView.setScaleY(owner.scale);

                owner.container.addView(owner.adView, owner.layoutParams);
                owner.adView.loadAd();
                break;
        }
    }
}
