/*
 * Runs one ad operation, chosen by an action code, against the shared state held in a
 * NativeAdListener. Action 0 must run before any other action. It builds a transparent, hidden
 * FrameLayout and an ADG view inside it, then sizes and places both from the holder's design-space
 * and screen values. The later actions drive that view (pause, start, stop), or attach the
 * container to the application's ads layout and show it, or hide it and detach it.
 */
package com.dorsatro.gameengine;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorsatro.candymaker2x.SmartApplication;
import com.socdm.render.adgeneration.ADG;

import util.DimensionUtils;

public final class AdViewAction implements Runnable {

  /**
   * Action 0 fills in adsContainer, containerParams, adView and density on this holder, and the
   * other actions read those fields.
   */
  public final NativeAdListener adHolder;
  public final int action;

  public AdViewAction(NativeAdListener adHolder, int action) {
    this.action = action;
    this.adHolder = adHolder;
  }

  // Action 0: create the ad view, 1: pause, 2: start, 3: stop, 4: show, any other: hide
  @Override
  public void run() {
    switch (action) {
      case 0:
        NativeAdListener holder = adHolder;
        float displayWidth = holder.dragX;
        float displayHeight = holder.dragY;

        SmartApplication app = SmartApplication.getInstance();
        holder.adsContainer = new FrameLayout(app);
        holder.adsContainer.setBackgroundColor(Color.TRANSPARENT);
        holder.adsContainer.setVisibility(View.INVISIBLE);

        float adWidthDp = holder.adWidthDp;
        float adWidthPx = DimensionUtils.dpToPixels(app, (int) adWidthDp);
        float adHeightDp = holder.adHeightDp;
        float adHeightPx = DimensionUtils.dpToPixels(app, (int) adHeightDp);
        float x = adWidthPx;
        float y = adHeightPx;
        float adDisplayWidth = holder.alpha;
        float adDisplayHeight = holder.scale;
        // Picks the axis that sets the scale from the ratio of alpha to scale. For example, with
        // dragX 1280, dragY 720, a 320x50 dp ad, alpha 1080 and scale 1920, the ratio 0.5625 is
        // below 1.5, so the height branch runs. If dpToPixels turns 50 into 150, that gives
        // 50*2/720*1080/150 = 1.0.
        holder.density = (adDisplayWidth / adDisplayHeight < 1.5F) ?
                (adHeightDp * 2.0F / displayHeight * adDisplayWidth / y) :
                (adWidthDp * 2.0F / displayWidth * adDisplayHeight / x);

        int imageWidth = (int) (x * holder.density);
        int imageHeight = (int) (y * holder.density);
        float density = app.getResources().getDisplayMetrics().density;
        // Ratio of the final dp width to the configured dp width. In the example, 960 px / 3.0 /
        // 320 dp = 1.0, and that value is also passed to setAdScale.
        float scaleFactor = (float) imageWidth / density / adWidthDp;

        // -2 is WRAP_CONTENT, but the explicit pixel width and height set next replace it.
        holder.containerParams = new FrameLayout.LayoutParams(-2, -2);
        holder.containerParams.width = imageWidth;
        holder.containerParams.height = imageHeight;
        // Centres the container on the point mapped from startX and startY. The Y term is
        // subtracted from holder.alpha, so startY counts upward from the bottom edge.
        holder.adsContainer.setX(holder.startX / displayWidth * adDisplayHeight - (float) imageWidth / 2.0F);
        holder.adsContainer.setY(holder.alpha - (float) imageHeight / 2.0F -
                holder.startY / displayHeight * adDisplayWidth);

        holder.adView = new ADG(app);
        holder.adView.setLocationId(holder.adUnitId);
        holder.adView.setAdListener(holder);
        // The FREE frame is given in dp: the pixel width divided by screen density, and the dp
        // height scaled by scaleFactor, both rounded up.
        holder.adView.setAdFrameSize(ADG.AdFrameSize.FREE.setSize(
                (int) Math.ceil(imageWidth / density),
                (int) Math.ceil(adHeightDp * scaleFactor)));
        holder.adView.setAdScale(scaleFactor);
        holder.adView.setReloadWithVisibilityChanged(false);
        holder.adView.setUsePartsResponse(holder.isLoaded);
        holder.adView.setInformationIconViewDefault(false);
        holder.adView.setEnableTestMode(false);
        // The container stays detached and INVISIBLE until action 4 attaches it.
        holder.adsContainer.addView(holder.adView, holder.containerParams);
        break;
      case 1:
        // Actions 1 to 3 use the adView that action 0 created and assume it exists.
        adHolder.adView.pause();
        break;
      case 2:
        adHolder.adView.start();
        break;
      case 3:
        adHolder.adView.stop();
        break;
      case 4:
        ViewGroup layout = SmartApplication.getInstance().getAdsLayout();
        holder = adHolder;
        // The parent check stops the container from being added twice, because Android throws
        // IllegalStateException when a view that already has a parent is added. A null ads layout
        // skips attaching, but the container is still made visible.
        if (layout != null && holder.adsContainer.getParent() == null) {
          layout.addView(holder.adsContainer, holder.containerParams);
        }
        holder.adsContainer.setVisibility(View.VISIBLE);
        break;
      default:
        holder = adHolder;
        // The container is hidden before it is removed, so it stays invisible even when no ads
        // layout is available to detach it from.
        holder.adsContainer.setVisibility(View.INVISIBLE);
        layout = SmartApplication.getInstance().getAdsLayout();
        if (layout != null && holder.adsContainer.getParent() != null) {
          layout.removeView(holder.adsContainer);
        }
    }
  }
}
