/*
 * Holds the placement and size of one AppLovin MAX banner. When an activity is available at
 * construction, it posts AdBannerTask in mode 2 to the UI thread for this banner. Of the MAX ad
 * view events, only revenue is acted on: it is passed to AdRevenueTracker.reportAdRevenue with the
 * owning tracker. Every other callback is empty.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.dorsatro.candymaker2x.SmartApplication;

public final class MaxBannerListener implements MaxAdViewAdListener, MaxAdRevenueListener {
    /**
     * scale starts at 1.0 and loaded at false; neither changes within this class.
     */
    public float scale; //1.0
    public boolean loaded; //false
    /**
     * adView, container and layoutParams are not assigned here and stay null until other code sets
     * them.
     */
    public MaxAdView adView;
    public FrameLayout container;
    public FrameLayout.LayoutParams layoutParams;
    public final float posX, posY;
    public final float adWidth, adHeight;
    public final float designWidth, designHeight;
    public final float screenWidth, screenHeight;
    public final String adUnitId;
    public final int index;
    public final AdRevenueTracker parent;
    public MaxBannerListener(
            AdRevenueTracker parentAds,
            final int bannerIndex,
            final String unitId,
            final float x,
            final float y,
            final float adW,
            final float adH,
            final float designW,
            final float designH,
            final float screenW,
            final float screenH
    ){
        super();
        parent = parentAds;
        index = bannerIndex;
        posX = x;
        posY = y;
        adWidth = adW;
        adHeight = adH;
        designWidth = designW;
        designHeight = designH;
        screenWidth = screenW;
        screenHeight = screenH;
        loaded = false;
        scale = 1.0f;
        adUnitId = unitId;
        SmartApplication app = SmartApplication.getInstance();
        Activity activity = app.getActivity();
        // Without an activity no task is posted for this banner.
        if(activity != null){
            activity.runOnUiThread(
                    new AdBannerTask(this, 2));
        }
    }
    @Override
    public final void onAdLoaded(final MaxAd maxAd) {

    }

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError error) {

    }

    @Override
    public final void onAdClicked(final MaxAd maxAd) {

    }

    @Override
    public final void onAdExpanded(final MaxAd ad) {

    }

    @Override
    public final void onAdCollapsed(final MaxAd ad) {

    }

    @Override
    public final void onAdDisplayed(final MaxAd maxAd) {

    }

    @Override
    public final void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {

    }

    @Override
    public final void onAdRevenuePaid(final MaxAd ad) {
        // Each paid-revenue event is forwarded unchanged, together with the tracker given at
        // construction.
        AdRevenueTracker.reportAdRevenue(parent, ad);
    }

    @Override
    public final void onAdHidden(final MaxAd maxAd) {

    }
}
