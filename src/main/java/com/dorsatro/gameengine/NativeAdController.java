/*
 * Loads native ads through an ATNative loader and renders each one into a freshly built
 * ATNativeAdView. requestAd clears any pending retry timer and issues a request sized by widthPx
 * and heightPx. onNativeAdLoaded then swaps in the new ad, positions the view, and fills it either
 * by express rendering or from the ad's material in an inflated layout. With autoReload on, each
 * load, whether it succeeds or fails, schedules the next request through scheduleAdRequest, and
 * retryTimer keeps at most one request scheduled at a time.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.dorsatro.candymaker2x.R;
import com.dorsatro.candymaker2x.SmartApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NativeAdController implements ATNativeNetworkListener, ATNativeEventListener {
    /**
     * Placement ID for this controller.
     */
    public String placementId;
    public ATNativeAdView adView;
    public ATNative nativeLoader;
    public NativeAd currentAd;

    /**
     * When true, each load result chains into another scheduled request, and a loaded view is
     * handed to BannerViewAttacher mode 1.
     */
    public boolean autoReload;
    /**
     * Non-null while a retry is scheduled. scheduleAdRequest refuses to schedule again until
     * requestAd cancels the timer and clears it.
     */
    public CountDownTimer retryTimer;

    /**
     * Pixel size of the ad view, also sent to the loader as key_width and key_height.
     */
    public int widthPx, heightPx, adStyle;
    /**
     * touchX and touchY are positions in refWidth and refHeight units, mapped onto anchorX and
     * anchorY pixels to place the view's center.
     */
    public float touchX, touchY, refWidth, refHeight, anchorX, anchorY, bannerScaleX, bannerScaleY;
    /**
     * Inflated custom layout for non-express ads. It is replaced on every such load.
     */
    public View safetyView = null;

    public void requestAd(){
        // Cancelling first stops an older timer from firing a second request, and nulling it lets
        // scheduleAdRequest arm again.
        if(this.retryTimer != null){
            this.retryTimer.cancel();
            this.retryTimer = null;
        }
        // With no loader nothing is requested, but the timer is still cleared.
        if(this.nativeLoader != null) {
            HashMap<String, Object> mapLocal = new HashMap<>();
            mapLocal.put("key_width", this.widthPx);
            mapLocal.put("key_height", this.heightPx);
            this.nativeLoader.setLocalExtra(mapLocal);
            this.nativeLoader.makeAdRequest();
        }
    }
    public void scheduleAdRequest(){
        Activity oActivity;
        // All three conditions must hold. If no activity is available, nothing is scheduled and
        // the reload chain stops until requestAd is called again.
        if(this.autoReload && this.retryTimer == null && (oActivity = SmartApplication.getInstance().getActivity()) != null) {
            oActivity.runOnUiThread(new BannerViewAttacher(this, 0));
        }
    }
    /**
     * A load failure schedules the next request, the same way a successful load does.
     */
    @Override
    public void onNativeAdLoadFail(AdError adError) {
        this.scheduleAdRequest();
    }
    @Override
    public void onNativeAdLoaded() {
        // A null ad changes nothing and schedules nothing, even with autoReload on.
        NativeAd newAd = this.nativeLoader.getNativeAd();
        if(newAd != null){
            // The previous ad is destroyed before its reference is overwritten, so only one ad is
            // held at a time.
            if(this.currentAd != null) this.currentAd.destory();
            this.currentAd = newAd;
            this.currentAd.setNativeEventListener(this);
            this.currentAd.setDislikeCallbackListener(new NativeAdDislikeHandler(this));

            // The old view is hidden and detached from its parent, so it cannot stay on screen
            // beside the new one.
            if(this.adView != null) {
                if(this.adView.getParent() != null) {
                    this.adView.setVisibility(View.INVISIBLE);
                    ((ViewGroup)this.adView.getParent()).removeView(this.adView);
                }
                this.adView = null;
            }

            this.adView = new ATNativeAdView(SmartApplication.getInstance().getActivity());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = this.widthPx;
            layoutParams.height = this.heightPx;
            this.adView.setLayoutParams(layoutParams);
            // Centers the view on the mapped touch point, with Y counted up from the bottom.
            // Example: touchX = refWidth/2, anchorX 1080 and widthPx 600 give x = 540 - 300 = 240.
            this.adView.setX(this.touchX / this.refWidth * this.anchorX - layoutParams.width / 2f);
            this.adView.setY(this.anchorY - layoutParams.height / 2f - this.touchY / this.refHeight * this.anchorY);

            ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
            // Express ads draw themselves into adView with no custom layout; all other ads get the
            // inflated layout built below.
            if(this.currentAd.isNativeExpress()) this.currentAd.renderAdContainer(this.adView, null);
            else {
                final Context oContext = SmartApplication.getInstance();
                if(this.safetyView != null) {
                    if (safetyView.getParent() != null)
                        ((ViewGroup) this.safetyView.getParent()).removeView(this.safetyView);
                    this.safetyView = null;
                }

                // Inflating with a null root leaves the layout without a parent until
                // renderAdContainer adds it.
                this.safetyView = LayoutInflater.from(oContext).inflate(R.layout.interstitial_native_ad, null);
                IATThirdPartyMaterial iatThirdPartyMaterial = this.currentAd.getAdMaterial();
                List<View> clickViewList = new ArrayList<>();
                TextView title = safetyView.findViewById(R.id.native_ad_title_1);
                TextView desc = safetyView.findViewById(R.id.native_ad_desc_1);
                TextView callToAction = safetyView.findViewById(R.id.native_ad_call_to_action_1);
                TextView adsFromView = safetyView.findViewById(R.id.native_ad_from_1);
                FrameLayout native_ad_icon = safetyView.findViewById(R.id.native_ad_icon_1);
                FrameLayout native_ad_main = safetyView.findViewById(R.id.native_ad_main_1_0);
                ATNativeImageView mediaLogo = safetyView.findViewById(R.id.native_ad_media_logo_1);
                View closeBtn = safetyView.findViewById(R.id.ad_close);

                String titleStr = iatThirdPartyMaterial.getTitle();
                String descStr = iatThirdPartyMaterial.getDescriptionText();
                View iconView = iatThirdPartyMaterial.getAdIconView();
                String iconUrl = iatThirdPartyMaterial.getIconImageUrl();
                String callToActionStr = iatThirdPartyMaterial.getCallToActionText();
                View mainImageView = iatThirdPartyMaterial.getAdMediaView(native_ad_main);
                String mediaLogoUrl = iatThirdPartyMaterial.getAdChoiceIconUrl();
                String adFromStr = iatThirdPartyMaterial.getAdFrom();
                View adAppInfo = iatThirdPartyMaterial.getAdLogoView();

                // Each view found in the layout is filled, registered on the prepare info and made
                // clickable. A view whose ID is absent is simply skipped.
                if (title != null) {
                    title.setText(titleStr);
                    nativePrepareInfo.setTitleView(title);
                    clickViewList.add(title);
                }
                if (desc != null) {
                    desc.setText(descStr);
                    nativePrepareInfo.setDescView(desc);
                    clickViewList.add(desc);
                }
                if (callToAction != null) {
                    // An empty call-to-action is hidden but stays registered and clickable.
                    if (!TextUtils.isEmpty(callToActionStr)) callToAction.setText(callToActionStr);
                    else callToAction.setVisibility(View.GONE);
                    nativePrepareInfo.setCtaView(callToAction);
                    clickViewList.add(callToAction);
                }
                ATNativeImageView iconImageView;
                if (native_ad_icon != null) {
                    iconImageView = new ATNativeImageView(oContext);
                    // An icon view supplied by the ad is preferred; otherwise an image view loads
                    // the icon URL.
                    if (iconView == null) {
                        native_ad_icon.addView(iconImageView);
                        iconImageView.setImage(iconUrl);
                        nativePrepareInfo.setIconView(iconImageView);
                        clickViewList.add(iconImageView);
                    } else {
                        native_ad_icon.addView(iconView);
                        nativePrepareInfo.setIconView(iconView);
                        clickViewList.add(iconView);
                    }
                }

                FrameLayout.LayoutParams MediaViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                MediaViewLayoutParams.gravity = Gravity.CENTER;
                // Main content priority: the ad's media view, then a video URL played in a
                // VideoView, then the main image URL.
                if(native_ad_main != null) {
                    if(mainImageView != null) {
                        // The media view is detached from any earlier parent, because addView
                        // throws when a view already has one.
                        if(mainImageView.getParent() != null) ((ViewGroup) mainImageView.getParent()).removeView(mainImageView);
                        mainImageView.setLayoutParams(MediaViewLayoutParams);
                        native_ad_main.addView(mainImageView, MediaViewLayoutParams);
                        clickViewList.add(mainImageView);
                    } else {
                        if (!TextUtils.isEmpty(iatThirdPartyMaterial.getVideoUrl())) {
                            String videoUrl = iatThirdPartyMaterial.getVideoUrl();
                            VideoView videoView = new VideoView(oContext);
                            videoView.setVideoURI(Uri.parse(videoUrl));
                            videoView.setOnPreparedListener(new MediaPreparedListener());
                            videoView.start();
                            videoView.setLayoutParams(MediaViewLayoutParams);
                            native_ad_main.addView(videoView, MediaViewLayoutParams);
                            clickViewList.add(videoView);
                        } else {
                            // The main image fills the container without centering gravity.
                            FrameLayout.LayoutParams mainImageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            iconImageView = new ATNativeImageView(oContext);
                            iconImageView.setImage(iatThirdPartyMaterial.getMainImageUrl());
                            iconImageView.setLayoutParams(mainImageLayoutParams);
                            native_ad_main.addView(iconImageView, mainImageLayoutParams);
                            nativePrepareInfo.setMainImageView(iconImageView);
                            clickViewList.add(iconImageView);
                        }
                    }
                }

                // The ad-from label is registered but not added to the click list.
                if (adsFromView != null) {
                    if (!TextUtils.isEmpty(adFromStr)) adsFromView.setText(adFromStr);
                    else adsFromView.setVisibility(View.GONE);
                    nativePrepareInfo.setAdFromView(adsFromView);
                }

                // The AdChoice icon URL takes priority. Without it, the ad's own logo view is
                // placed in the logo container, which is made visible for it.
                if (mediaLogo != null) {
                    if (!TextUtils.isEmpty(mediaLogoUrl)) {
                        mediaLogo.setImage(mediaLogoUrl);
                        nativePrepareInfo.setAdLogoView(mediaLogo);
                    } else if(adAppInfo != null) {
                        FrameLayout media_ad_logo_container = safetyView.findViewById(R.id.native_ad_media_logo_container_1);
                        if(media_ad_logo_container != null) {
                            media_ad_logo_container.setVisibility(View.VISIBLE);
                            media_ad_logo_container.addView(adAppInfo);
                            nativePrepareInfo.setAdLogoView(adAppInfo);
                        }
                    }
                }

                // A 40x10 dp choice area converted to pixels with rounding. At density 2.75 this
                // is 40*2.75+0.5 = 110.5, truncated to 110, and 10*2.75+0.5 = 28.
                int width = (int) (40 * oContext.getResources().getDisplayMetrics().density + 0.5f);
                int height = (int) (10 * oContext.getResources().getDisplayMetrics().density + 0.5f);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                nativePrepareInfo.setChoiceViewLayoutParams(lp);
                nativePrepareInfo.setCloseView(closeBtn);
                nativePrepareInfo.setClickViewList(clickViewList);
                this.currentAd.renderAdContainer(this.adView, this.safetyView);
            }
            // prepare runs after rendering on both paths, with the prepare info empty for express
            // ads.
            this.currentAd.prepare(this.adView, nativePrepareInfo);

            // Attaching and scheduling happen only with autoReload. Otherwise the activity is sent
            // a different runnable, and nothing reschedules.
            if(this.autoReload) {
                Activity oActivity = SmartApplication.getInstance().getActivity();
                if(oActivity != null) oActivity.runOnUiThread(new BannerViewAttacher(this, 1));
                this.scheduleAdRequest();
            } else {
                Activity oActivity = SmartApplication.getInstance().getActivity();
                if(oActivity != null) oActivity.runOnUiThread(new androidx.media3.exoplayer.audio.g(3, this, false));
            }
        }
    }
    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {}

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {}

    @Override
    public void onAdVideoStart(ATNativeAdView view) {}

    @Override
    public void onAdVideoEnd(ATNativeAdView view) {}

    @Override
    public void onAdVideoProgress(ATNativeAdView view, int progress) {}
}
