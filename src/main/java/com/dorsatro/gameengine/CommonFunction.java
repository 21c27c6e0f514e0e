package com.dorsatro.gameengine;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;

import androidx.credentials.CredentialManager;
import androidx.credentials.GetCredentialRequest;
import androidx.media3.exoplayer.analytics.u;
import androidx.preference.PreferenceManager;

import app.dispatch2.DispatchRunnable;
import app.dispatch3.ExecutorHolder;

import auth.AuthConstants;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.appsflyer.api.PurchaseClient;
import com.appsflyer.api.Store;
import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.play.core.review.b_2;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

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

    public boolean pxAuthCallback;

    public boolean pxAuthGetCallback() {
        return pxAuthCallback;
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

    public static native void pxAuthOnSignInWithGoogle(String idToken, String extra);

    public static native void pxAuthOnSignInWithGoogleFailed(String message);

    // Engine requests: Play Games, Google sign-in, store purchase
    // Leaderboard loads are of the all-time (span 2), public (collection 0) board; start and count
    // come back with the entries.

    /** Signs the player in; a non-empty serverClientId also asks for a server auth code. */
    public static void pxPlaySignIn(String serverClientId) {
        GamesManager games = GamesManager.getInstance();
        games.playerName = serverClientId;
        games.signIn();
    }

    public static void pxPlayLoadLeaderboardEntries(String id, int start, int count) {
        GamesManager games = GamesManager.getInstance();
        games.leaderboardsClient.loadTopScores(id, 2, 0, count)
                .addOnSuccessListener(new LeaderboardResultListener(games, id, start, count, 1))
                .addOnFailureListener(new CallbackDispatcher(9));
    }

    public static void pxPlayLoadLeaderboardPlayerEntries(String id, int start, int count) {
        GamesManager games = GamesManager.getInstance();
        games.leaderboardsClient.loadPlayerCenteredScores(id, 2, 0, count, false)
                .addOnSuccessListener(new LeaderboardResultListener(games, id, start, count, 0))
                .addOnFailureListener(new CallbackDispatcher(4));
    }

    /**
     * The player's own entry. After a score was submitted to the board (its id is queued), the
     * player's score is loaded afresh as a page of one around the player.
     */
    public static void pxPlayLoadLeaderboardPlayerEntry(String id, int start, int count) {
        GamesManager games = GamesManager.getInstance();
        if (games.removeFromQueue(id)) {
            games.leaderboardsClient.loadPlayerCenteredScores(id, 2, 0, 1, true)
                    .addOnSuccessListener(new LeaderboardEntryListener(games, id, start, count))
                    .addOnFailureListener(new CallbackDispatcher(15));
        } else {
            games.leaderboardsClient.loadCurrentPlayerLeaderboardScore(id, 2, 0)
                    .addOnSuccessListener(new LeaderboardResultListener(games, id, start, count, 2))
                    .addOnFailureListener(new CallbackDispatcher(14));
        }
    }

    public static void pxPlaySubmitLeaderboardScore(String id, long score) {
        GamesManager games = GamesManager.getInstance();
        games.leaderboardsClient.submitScoreImmediate(id, score)
                .addOnSuccessListener(new u(games, id, score, 0))
                .addOnFailureListener(new CallbackDispatcher(13));
    }

    /** Sets an incremental achievement's steps to progress; unlocks any other. */
    public static void pxPlaySubmitAchievementProgress(String id, int progress, boolean incremental) {
        AchievementsClient achievements = GamesManager.getInstance().achievementsClient;
        if (incremental) {
            achievements.setStepsImmediate(id, progress)
                    .addOnSuccessListener(new AchievementSuccessListener(id, progress, 1))
                    .addOnFailureListener(new CallbackDispatcher(3));
        } else {
            achievements.unlockImmediate(id)
                    .addOnSuccessListener(new AchievementSuccessListener(id, progress, 0))
                    .addOnFailureListener(new CallbackDispatcher(2));
        }
    }

    public static void pxPlayShowAchievements() {
        GamesManager.getInstance().achievementsClient.getAchievementsIntent()
                .addOnSuccessListener(new ConsentFlowListener(SmartApplication.getInstance().getActivity(), 0))
                .addOnFailureListener(new CallbackDispatcher(8));
    }

    public static void pxPlayShowLeaderboards() {
        GamesManager.getInstance().leaderboardsClient.getAllLeaderboardsIntent()
                .addOnSuccessListener(new ConsentFlowListener(SmartApplication.getInstance().getActivity(), 1))
                .addOnFailureListener(new CallbackDispatcher(10));
    }

    /** Every saved game of the player, each reported on its own. */
    public static void pxPlayLoadCloudData() {
        GamesManager games = GamesManager.getInstance();
        games.snapshotsClient.load(true)
                .addOnSuccessListener(new GamesTaskCallback(games, 3))
                .addOnFailureListener(new CallbackDispatcher(6));
    }

    /** One saved game, which must exist. */
    public static void pxPlayLoadCloudData(String name) {
        GamesManager games = GamesManager.getInstance();
        games.snapshotsClient.open(name, false, 3)
                .addOnSuccessListener(new GamesTaskCallback(games, 5))
                .addOnFailureListener(new CallbackDispatcher(7));
    }

    /** Writes data to the saved game name (made if missing); data comes back once it is committed. */
    public static void pxPlaySaveCloudData(String name, String data) {
        SnapshotsClient snapshots = GamesManager.getInstance().snapshotsClient;
        snapshots.open(name, true, 3).addOnFailureListener(new CallbackDispatcher(5)).addOnSuccessListener(opened -> {
            Snapshot snapshot = opened.getData();
            snapshot.getSnapshotContents().writeBytes(data.getBytes(StandardCharsets.UTF_8));
            snapshots.commitAndClose(snapshot, SnapshotMetadataChange.EMPTY_CHANGE)
                    .addOnSuccessListener(new ReviewFlowListener(data))
                    .addOnFailureListener(new CallbackDispatcher(11));
        });
    }

    /** Asks Credential Manager for a Google ID token for the game's server. */
    public static void pxAuthSignInWithGoogle(String serverClientId) {
        Activity activity = SmartApplication.getInstance().getActivity();
        GetCredentialRequest request = new GetCredentialRequest.Builder().addCredentialOption(
                new GetGoogleIdOption.Builder().setServerClientId(serverClientId).build()).build();
        CredentialManager.create(activity).getCredentialAsync(activity, request, null, activity.getMainExecutor(),
                AuthConstants.configSource);
    }

    /** Takes the engine's items (name to storeId and type) and fetches their store details. */
    public static void pxStoreFetchProducts(String items) {
        BillingManager billing = BillingManager.getInstance();
        JsonObject config = JsonParser.parseString(items).getAsJsonObject();
        billing.productConfigs.clear();
        for (String name : config.keySet()) {
            billing.productConfigs.put(name, new PurchaseDataParser(2).parse(config.get(name)));
        }
        billing.queryProductDetails();
    }

    /** Reports each owned item as entitled, then whether the restore completed. */
    public static void pxStoreRestorePurchases() {
        BillingManager.getInstance().restorePurchases(true);
    }

    /** Opens the store's purchase sheet for a fetched item; the result comes to onPurchasesUpdated. */
    public static void pxStorePurchase(String name) {
        BillingManager billing = BillingManager.getInstance();
        PurchaseItemDto item = (PurchaseItemDto) billing.productConfigs.get(name);
        ProductDetails details = item == null ? null : (ProductDetails) billing.productDetailsMap.get(item.storeId);
        if (details == null) {
            if (getInstance().pxStoreGetCallback()) {
                onPXStoreProductPurchaseFailed("Unknown product " + name + ".");
            }
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder product =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        if (details.getSubscriptionOfferDetails() != null) {
            product.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        billing.billingClient.launchBillingFlow(SmartApplication.getInstance().getActivity(),
                BillingFlowParams.newBuilder().setProductDetailsParamsList(List.of(product.build())).build());
    }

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

    // Engine requests: review, consent, alerts, local notifications, DNS lookup

    /** Asks for the in-app review card; onPXReviewCompleted or onPXReviewFailed answers. */
    public static void pxReviewRequest() {
        b_2 manager = new b_2();
        manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(manager));
    }

    /**
     * Updates the consent information and shows the consent form when it is required;
     * onPXTrackingGrantConsentResult answers.
     */
    public static void pxTrackingRequestConsent() {
        Activity activity = SmartApplication.getInstance().getActivity();
        activity.runOnUiThread(() -> UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
                activity, new ConsentRequestParameters.Builder().build(), new ConsentFlowListener(activity, 0),
                new CallbackDispatcher(0)));
    }

    /**
     * The game's own consent dialog: grant and refuse answer through onPXTrackingGrantConsentResult,
     * close only closes it (a null label leaves a button out).
     */
    public static void pxTrackingShowConsentDialog(String title, String message, String grant, String refuse,
            String close) {
        Activity activity = SmartApplication.getInstance().getActivity();
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(grant, new ConsentDialogListener(2))
                .setNegativeButton(refuse, new ConsentDialogListener(3))
                .setNeutralButton(close, new ConsentDialogListener(1)).show());
    }

    /** Hands the user's consent choice to AdMob's requests and to every ad and analytics SDK. */
    public static void pxTrackingSetConsent(boolean granted) {
        AdvertisingIdProvider consent = AdvertisingIdProvider.getInstance();
        consent.isInitialized = granted;
        AdsConfig.getInstance().hasConsent = granted;
        Activity activity = SmartApplication.getInstance().getActivity();
        activity.runOnUiThread(new DispatchRunnable(17, consent, activity));
    }

    /** An alert whose first button opens url and whose second closes it. */
    public static void showUrlAlert(String title, String message, String url, String open, String close) {
        Activity activity = SmartApplication.getInstance().getActivity();
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(open, new DialogClickHandler(message, url, activity))
                .setNegativeButton(close, new ConsentDialogListener(0)).show());
    }

    /** Shows message as notification id after delaySeconds, through PluginXNotificationReceiver. */
    public static void scheduleLocalNotification(int id, String message, int delaySeconds) {
        Context context = SmartApplication.getInstance();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<Pair<String, String>> list = GameEngine.getNotificationList(prefs);
        list.add(new Pair<>(message, String.valueOf(id)));
        GameEngine.setNotificationList(prefs, list);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delaySeconds * 1000L,
                notificationAlarm(context, id, message));
    }

    /** Drops a scheduled notification from the list and cancels its alarm. */
    public static void cancelLocalNotification(int id) {
        Context context = SmartApplication.getInstance();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<Pair<String, String>> list = GameEngine.getNotificationList(prefs);
        for (Pair<String, String> entry : list) {
            if (entry.second.equals(String.valueOf(id))) {
                list.remove(entry);
                break;
            }
        }
        GameEngine.setNotificationList(prefs, list);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(notificationAlarm(context, id, null));
    }

    /** The broadcast PluginXNotificationReceiver takes; the id as request code keeps each alarm apart. */
    private static PendingIntent notificationAlarm(Context context, int id, String message) {
        Intent intent = new Intent("android.intent.action.NOTIFICATION", null, context,
                PluginXNotificationReceiver.class).putExtra("NotifID", String.valueOf(id)).putExtra("NotifMsg", message);
        return PendingIntent.getBroadcast(context, id, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** The first IPv4 address of host, or null when it does not resolve. */
    public static String lookupHostAddress(String host) {
        try {
            return (String) new DnsLookupTask().execute(new String[] {host}).get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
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
