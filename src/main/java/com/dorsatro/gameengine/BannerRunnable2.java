/*
 * Runs one step of an AdMob banner's lifecycle on the UI thread, choosing the step from mMode and
 * acting on the AdMobBanner in mParent. Mode 2 builds a transparent, hidden container and a sized
 * AdView, positions them and starts the ad request. Mode 0 attaches the container to the app's ads
 * layout and shows it, and mode 3 hides and detaches it. Mode 1 resumes the AdView, mode 4
 * destroys it and any other mode pauses it. Every mode but 2 reads container or adView, which only
 * mode 2 creates, so mode 2 must have run on the same banner first.
 */
package com.dorsatro.gameengine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import util.DimensionUtils;

public final class BannerRunnable2 implements Runnable {
    public final int mMode; //HideBannerAd, ShowBannerAd...
    public final AdMobBanner mParent; //AdMobBanner
    public BannerRunnable2(AdMobBanner adOwner, int mode){
        super();
        mParent = adOwner;
        mMode = mode;
    }

    @Override
    public final void run() {
        switch (mMode){
            case 0:{
                ViewGroup mainLayout = //SmartApplication
                        SmartApplication.getInstance()
                                .getAdsLayout();
                // The parent check keeps a repeated show from adding the same container twice,
                // which ViewGroup.addView rejects with an exception.
                if (mainLayout != null
                        && mParent.container.getParent() == null)
                {
                    mainLayout.addView(mParent.container);
                }
                mParent.container.setVisibility(View.VISIBLE);
            }
            break;
            case 1:{
                mParent.adView.resume();
            }
            break;
            case 2:{
                float vW = mParent.refWidth, vH = mParent.refHeight;
                SmartApplication app = SmartApplication.getInstance(); //SmartApplication
                mParent.container = new FrameLayout(app); //new container view
                mParent.container.setBackgroundColor(0x00000000);
                mParent.container.setVisibility(View.INVISIBLE);
                float adW = mParent.adWidth;
                float adPixelWidth = //DimensionUtils
                        DimensionUtils.dpToPx(
                                app,
                                (int)adW);
                float adH = mParent.adHeight;
                float adPixelHeight = //DimensionUtils
                        DimensionUtils.dpToPx(
                                app,
                                (int)adH);
                float scale;
                // On tall screens (height at least 1.5 times width) the ad is sized from its share
                // of the reference width; on others it is sized from its share of the reference
                // height. In both cases the on-screen extent is twice that share of the screen.
                // Example: reference 720x1280, ad 320x50, screen 1080x1920 (ratio 1.78) and dpToPx
                // giving 960. Then scale = 320/720*2*1080/960 = 1.0, so argW = 960.
                float ratio = mParent.screenHeight /
                        mParent.screenWidth; //ratio
                if(ratio >= 1.5f){
                    scale = adW / vW * 2.0f
                            * mParent.screenWidth
                            / adPixelWidth;
                }
                else {
                    scale = adH / vH * 2.0f
                            * mParent.screenHeight
                            / adPixelHeight;
                }
                int argW = (int)(adPixelWidth * scale);
                int argH = (int)(adPixelHeight * scale);
                // Converts the target pixel width back to dp and divides by the ad's nominal
                // width. With argW 960, density 3 and adW 320 the result is 1.0.
                float variableScale = argW / app
                        .getResources()
                        .getDisplayMetrics().density
                        / adW;
                mParent.adView = new AdView(app); //new AdView
                mParent.adView.setAdUnitId(mParent.adUnitId); //setAdUnitId
                // Only an exact 300x250 request gets the medium rectangle; every other size falls
                // back to the standard banner.
                if(adW == 300.0f && adH == 250.0f){
                    mParent.adView.setAdSize(AdSize.MEDIUM_RECTANGLE); //setAdSize
                }
                else {
                    mParent.adView.setAdSize(AdSize.BANNER); //setAdSize
                }
                mParent.adView.setScaleX(variableScale);
                mParent.adView.setScaleY(variableScale);
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(-2, -2);
                adParams.width = argW;
                adParams.height = argH;
                mParent.adView.setLayoutParams(adParams); //setLayoutParams to AdView
                // Centers the ad horizontally on offsetX mapped from reference to screen. Example:
                // offsetX 360 of 720 on a 1080-wide screen gives 540 - 960/2 = 60.
                float mFinalOffsetX = mParent.offsetX / vW
                        * mParent.screenWidth
                        - argW / 2.0f;
                mParent.container.setX(mFinalOffsetX);
                // offsetY counts up from the bottom edge to the ad's center. Example: with argH
                // 150, offsetY 100 of 1280 and screen height 1920, Y = 1920 - 75 - 150 = 1695,
                // which puts the center 150 px above the bottom.
                float finalOffsetY = mParent.screenHeight
                        - argH / 2.0f
                        - mParent.offsetY / vH
                        * mParent.screenHeight;
                mParent.container.setY(finalOffsetY);
                mParent.container.addView(mParent.adView);
                mParent.adView.setAdListener(mParent);
                mParent.adView.loadAd(
                        AdsConfig.buildAdRequest(mParent.owner));
            }
            break;
            case 3: {
                mParent.container.setVisibility(View.INVISIBLE);
                ViewGroup mainLayout = //SmartApplication
                        SmartApplication.getInstance()
                                .getAdsLayout();
                if (mainLayout != null
                        && mParent.container.getParent() != null)
                {
                    mainLayout.removeView(mParent.container);
                }
            }
            break;
            case 4: {
                mParent.adView.destroy();
            }
            break;
            default: {
                mParent.adView.pause();
            }
            break;
        }
    }
}
