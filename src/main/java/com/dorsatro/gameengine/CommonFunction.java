package com.dorsatro.gameengine;

import android.content.Intent;
import android.os.Bundle;

import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;

/**
 * The Java side of the game engine: AppActivity forwards its lifecycle here, and the managers
 * report to the engine through its native callbacks.
 */
public class CommonFunction {
    private static CommonFunction instance;

    public static synchronized CommonFunction getInstance() {
        if (instance == null) {
            instance = new CommonFunction();
        }
        return instance;
    }

    /** Sets up the app's services; AppActivity calls it once its views are in place. */
    public void initInstance() {
        AdvertisingIdProvider.startFetching();
        MobileAds.initialize(SmartApplication.getInstance(), new AdInitListener());
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        forwardToBanners(1);
    }

    public void onPause() {
        forwardToBanners(5);
    }

    public void onStop() {
    }

    public void onDestroy() {
        forwardToBanners(4);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // Store

    // Play Games and Google sign-in

    // Review, consent, dialogs and notifications

    // Ads
    public boolean interstitialCallback;
    public boolean videoCallback;
    public boolean adsInitCallback;
    private boolean appSessionLock;

    public boolean getInterstitialCallback() {
        return interstitialCallback;
    }

    public boolean getVideoCallback() {
        return videoCallback;
    }

    public boolean getAdsInitCallback() {
        return adsInitCallback;
    }

    /** Set while an ad or sign-in screen covers the game. */
    public void setAppSessionLock(boolean lock) {
        appSessionLock = lock;
    }

    /** AdMob requests non-personalised ads without it. */
    public boolean pxTrackingHasConsent() {
        return AdsConfig.getInstance().hasConsent;
    }

    /** The advertising id, or "" until AdvertisingIdProvider has fetched it. */
    public String getSystemADID() {
        AdvertisingIdClient.Info info = AdvertisingIdProvider.advertisingInfo;
        return info == null ? "" : info.getId();
    }

    /** Runs BannerRunnable2 (1 resume, 4 destroy, other pause) on each AdMob banner. */
    private void forwardToBanners(int mode) {
        ArrayList banners = AdsConfig.getInstance().pendingAds;
        if (banners != null) {
            for (Object banner : banners) {
                new BannerRunnable2((AdMobBanner) banner, mode).run();
            }
        }
    }

    public static native void onAdsInitCompleted(String network);

    public static native void onAdsInterstitialReady();

    public static native void onAdsInterstitialFailed();

    public static native void onAdsInterstitialDidClose();

    public static native void onAdsInterstitialReward();

    public static native void onAdsVideoReady();

    public static native void onAdsVideoFailed();

    public static native void onAdsVideoDidClose();

    public static native void onAdsVideoReward();
}
