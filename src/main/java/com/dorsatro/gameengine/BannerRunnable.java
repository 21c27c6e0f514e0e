/*
 * Performs one banner operation on a BannerAdListener2 owner, chosen by mode, and shares all view
 * state through the owner's fields. Mode 0 builds the container and the banner view, then starts
 * loading. Mode 1 releases the banner, mode 2 attaches and shows the container, and any other mode
 * hides and detaches it. Modes 1, 2 and the default read views that mode 0 creates, so mode 0 has
 * to run first on a given owner.
 */
package com.dorsatro.gameengine;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorsatro.candymaker2x.SmartApplication;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

import util.DimensionUtils;

public final class BannerRunnable implements Runnable {
    public final int mode;
    public final BannerAdListener2 owner;

    public BannerRunnable(final BannerAdListener2 owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public void run() {
        // Sizing uses owner.scale as the horizontal pixel extent and owner.alpha as the vertical
        // one, while dragX and dragY are the reference extents that width, height, startX and
        // startY are expressed in.
        switch(this.mode) {
            case 0:
                final SmartApplication oApplication = SmartApplication.getInstance();
                owner.container = new FrameLayout(oApplication);
                owner.container.setBackgroundColor(Color.TRANSPARENT);
                owner.container.setVisibility(View.INVISIBLE);
                float pxWidth = DimensionUtils.dpToPx(oApplication, (int)owner.width);
                float pxHeight = DimensionUtils.dpToPx(oApplication, (int)owner.height);
                // Fit by height on wide screens, otherwise by width.
                final float scaleX = ((owner.alpha / owner.scale) < 1.5f ? (owner.height * 2) / owner.dragY * owner.alpha / pxHeight
                        : (owner.width * 2) / owner.dragX * owner.scale / pxWidth);
                // Example: a 320x50 dp banner at density 2 is 640x100 px. With alpha 1920 and
                // scale 1080 the ratio is 1.78, so the width branch runs. With dragX 720 this
                // gives 640/720*1080/640 = 1.5, so the banner becomes 960x150 px, truncated to
                // whole pixels.
                pxWidth = (int)(pxWidth * scaleX);
                pxHeight = (int)(pxHeight * scaleX);
                // Converts the scaled pixel width back to dp relative to the requested width. In
                // the example, 960 / 2 / 320 = 1.5, so the banner size passed to the SDK is
                // 480x75.
                final float fAdjustScale = (pxWidth / oApplication.getResources().getDisplayMetrics().density / owner.width);
                owner.bannerView = new MBBannerView(oApplication);
                BannerSize mBSize;
                // Only an exact 300x250 request uses size type 2; every other size uses type 4.
                // Both pass the dimensions scaled by fAdjustScale.
                if(owner.width == 300.0f && owner.height == 250.0f) mBSize = new BannerSize(2, (int)(owner.width * fAdjustScale), (int)(owner.height * fAdjustScale));
                else mBSize = new BannerSize(4, (int)(owner.width * fAdjustScale), (int)(owner.height * fAdjustScale));
                owner.bannerView.init(mBSize, owner.adUnitId, owner.pageUrl);
                owner.bannerView.setAllowShowCloseBtn(true);
                owner.bannerView.setRefreshTime(60);
                owner.bannerView.setBannerAdListener(owner);
                owner.layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                owner.layoutParams.width = (int)pxWidth;
                owner.layoutParams.height = (int)pxHeight;
                // X centers the banner on startX, mapped from dragX units onto scale pixels. Y
                // flips the axis so that startY counts up from the bottom: startY 0 puts the
                // center on the bottom edge, and startY equal to dragY/2 puts it at alpha/2.
                owner.container.setX((owner.startX / owner.dragX) * owner.scale - pxWidth / 2);
                owner.container.setY(owner.alpha - pxHeight / 2 - (owner.startY / owner.dragY) * owner.alpha);
                owner.container.addView(owner.bannerView, owner.layoutParams);
                owner.bannerView.load();
                break;
            case 1:
                owner.bannerView.release();
                break;
            case 2:
                final ViewGroup oAdsLayout1 = SmartApplication.getInstance().getAdsLayout();
                if(oAdsLayout1 != null) {
                    // The container is added only when it has no parent, so showing twice does not
                    // add it twice. ViewGroup.addView throws if the view already has a parent.
                    // With no ads layout, the container is only made visible.
                    if(owner.container.getParent() == null) oAdsLayout1.addView(owner.container, owner.layoutParams);
                }
                owner.container.setVisibility(View.VISIBLE);
                break;
            default:
                // Hides the container before detaching it. Removal happens only when it is
                // attached and an ads layout exists.
                owner.container.setVisibility(View.INVISIBLE);
                final ViewGroup oAdsLayout2 = SmartApplication.getInstance().getAdsLayout();
                if(oAdsLayout2 != null) {
                    if(owner.container.getParent() != null) oAdsLayout2.removeView(owner.container);
                }
                break;
        }
    }
}
