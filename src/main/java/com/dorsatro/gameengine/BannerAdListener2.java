/*
 * Holds the mutable state of one banner placement, such as its position, size, scale, drag offsets
 * and view hierarchy, and serves as the banner's event listener. Every callback has an empty body,
 * so load results, impressions, clicks and close events change none of these fields here.
 */
package com.dorsatro.gameengine;

import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public final class BannerAdListener2 implements BannerAdListener
{
    public float scale;
    public float alpha;
    public float startX;
    public float startY;
    public float width;
    public float height;
    public float dragX;
    public float dragY;
    public String adUnitId;
    public boolean isExpanded;
    public String pageUrl;
    public int slotIndex;
    /**
     * These view references start null, and this class never assigns them.
     */
    public MBBannerView bannerView;
    public FrameLayout container;
    public FrameLayout.LayoutParams layoutParams;

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {}

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String message) {}

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {}

    @Override
    public void onClick(MBridgeIds mBridgeIds) {}

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {}

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {}

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {}

    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {}
}
