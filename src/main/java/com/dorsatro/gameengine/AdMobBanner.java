/*
 * Holds the placement and size of one AdMob banner. When an activity is available at construction,
 * it posts a BannerRunnable2 in mode 2 to the UI thread, which builds the container and AdView
 * into this object's fields and starts the ad request. Later show, hide, pause, resume and destroy
 * steps are other BannerRunnable2 modes run on the same object. The ad listener callbacks here all
 * do nothing.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class AdMobBanner extends AdListener {
    public boolean loading; //false
    public AdView adView;
    public FrameLayout container;
    public final float offsetX, offsetY;
    public final float adWidth, adHeight;
    public final float refWidth, refHeight;
    public final float screenWidth, screenHeight;
    public final String adUnitId;
    public final int index;
    public final AdsConfig owner; //設定
    public AdMobBanner(
            final AdsConfig initiator,
            final int color,
            final String id,
            final float X,
            final float Y,
            final float width,
            final float height,
            final float referenceWidth,
            final float referenceHeight,
            final float deviceWidth,
            final float deviceHeight){
        super();
        owner = initiator; //AdsConfig
        index = color; //int
        adUnitId = id; //String;
        // Positions are in the reference space given by refWidth and refHeight. BannerRunnable2
        // maps offsetX to the ad's horizontal center and offsetY to its center's distance above
        // the bottom edge.
        offsetX = X; //"Scale" float
        offsetY = Y; //"Scale" float
        adWidth = width; //"Scaled size"
        adHeight = height; //"Scaled size"
        refWidth = referenceWidth; //Scale base width
        refHeight = referenceHeight; //Scale base height
        screenWidth = deviceWidth; //Real device width
        screenHeight = deviceHeight; //Real device height
        loading = false;
        SmartApplication ads = SmartApplication.getInstance();
        Activity activity = ads.getActivity();
        // Without an activity nothing is posted, so container and adView stay null and no later
        // banner step can work on this object.
        if(activity != null){
            activity.runOnUiThread(
                    new BannerRunnable2(this, 2));
        }
    }
    @Override
    public final void onAdClosed() {

    }
    @Override
    public final void onAdFailedToLoad(final LoadAdError error) {

    }
    @Override
    public final void onAdLoaded() {

    }
    @Override
    public final void onAdOpened() {

    }
    @Override
    public final void onAdClicked() {

    }
    @Override
    public final void onAdImpression() {

    }
}
