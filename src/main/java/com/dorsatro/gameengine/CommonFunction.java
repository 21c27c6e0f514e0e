package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.dispatch3.ExecutorHolder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.appsflyer.api.PurchaseClient;
import com.appsflyer.api.Store;
import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.gms.games.PlayGames;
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
        Context context = SmartApplication.getInstance();
        BillingManager billing = BillingManager.getInstance();
        billing.billingClient = BillingClient.newBuilder(context).setListener(billing).build();
        billing.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                billing.queryPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        billing.purchaseClient = new PurchaseClient.Builder(context, Store.GOOGLE)
                .setInAppValidationResultListener(new InAppPurchaseResultListener())
                .setSubscriptionValidationResultListener(new SubscriptionResultListener())
                .setInAppPurchaseEventDataSource(new CallbackDispatcher(0))
                .setSubscriptionPurchaseEventDataSource(new CallbackDispatcher(0)).build();
        billing.purchaseClient.startObservingTransactions();

        Activity activity = SmartApplication.getInstance().getActivity();
        GamesManager games = GamesManager.getInstance();
        games.signInClient = PlayGames.getGamesSignInClient(activity);
        games.playersClient = PlayGames.getPlayersClient(activity);
        games.leaderboardsClient = PlayGames.getLeaderboardsClient(activity);
        games.achievementsClient = PlayGames.getAchievementsClient(activity);
        games.snapshotsClient = PlayGames.getSnapshotsClient(activity);
        games.initialized = true;
        games.checkSignedIn();
        ExecutorHolder.applicationContext = SmartApplication.getInstance();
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
    public boolean pxStoreCallback;

    public boolean pxStoreGetCallback() {
        return pxStoreCallback;
    }

    public static native void onPXStoreProductsFetched(String json);

    public static native void onPXStoreProductsFetchFailed(String message);

    public static native void onPXStoreProductPurchased(String json);

    public static native void onPXStoreProductPurchaseFailed(String message);

    public static native void onPXStoreProductPurchaseCanceled();

    public static native void onPXStoreProductPurchaseCompleted();

    public static native void onPXStoreProductEntitled(String json);

    public static native void onPXStoreProductPurchasesRestoreCompleted();

    public static native void onPXStoreProductPurchasesRestoreFailed(String message);

    // Play Games and Google sign-in
    public boolean pxPlayCallback;

    public boolean pxPlayGetCallback() {
        return pxPlayCallback;
    }

    /** Set while a full-screen sign-in or ad is over the game. */
    public void setAppSessionLock(boolean locked) {
        AdSessionState2.getInstance().sessionLocked = locked;
    }

    public static native void pxPlayOnServiceStatusUpdate(int code, String message);

    public static native void pxPlayOnSubmitAchievementProgress(String id, double progress, boolean unlocked);

    public static native void pxPlayOnSubmitAchievementProgressFailed(String message);

    public static native void pxPlayOnSubmitLeaderboardScore(String id, long score, boolean newBestAllTime,
            boolean newBestWeekly, boolean newBestDaily);

    public static native void pxPlayOnSubmitLeaderboardScoreFailed(String message);

    public static native void pxPlayOnLoadLeaderboardEntries(String id, String json, int start, int count);

    public static native void pxPlayOnLoadLeaderboardEntriesFailed(String message);

    public static native void pxPlayOnLoadLeaderboardPlayerEntries(String id, String json, int start, int count);

    public static native void pxPlayOnLoadLeaderboardPlayerEntriesFailed(String message);

    public static native void pxPlayOnLoadLeaderboardPlayerEntry(String id, String json, int start, int count);

    public static native void pxPlayOnLoadLeaderboardPlayerEntryFailed(String message);

    public static native void pxPlayOnSaveCloudData(String data);

    public static native void pxPlayOnSaveCloudDataFailed(String message);

    public static native void pxPlayOnLoadCloudData(String name, String deviceName, long lastModified, byte[] data,
            int size);

    public static native void pxPlayOnLoadCloudDataFailed(String message);

    // Review, consent, dialogs and notifications
    public boolean pxReviewCallback;
    public boolean pxTrackingCallback;

    public boolean pxReviewGetCallback() {
        return pxReviewCallback;
    }

    public boolean pxTrackingGetCallback() {
        return pxTrackingCallback;
    }

    public static native void onPXReviewCompleted();

    public static native void onPXReviewFailed(String message);

    public static native void onPXTrackingGrantConsentResult(boolean granted);

    /** A button that closes an alert. */
    public static void cancelAlertDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /** A button that closes a dialog. */
    public static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** An alert's button that opens url (for example the store page of an update). */
    public static void openUrlFromAlert(String message, String url, Activity activity, DialogInterface dialog,
            int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Ads
    public boolean interstitialCallback;
    public boolean videoCallback;
    public boolean adsInitCallback;

    public boolean getInterstitialCallback() {
        return interstitialCallback;
    }

    public boolean getVideoCallback() {
        return videoCallback;
    }

    public boolean getAdsInitCallback() {
        return adsInitCallback;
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
