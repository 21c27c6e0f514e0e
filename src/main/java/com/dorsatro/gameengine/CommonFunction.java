/*
 * Connects a native game engine to Android services. The engine calls this class's static request
 * methods for Play Games, Google sign-in, store purchases, reviews, consent, alerts, local
 * notifications and ads, and the static native methods are the callbacks it implements. The
 * getInstance singleton holds the public callback flags, and initInstance must run before any
 * request, since it builds the billing, purchase-observing and Play Games clients that the
 * requests read from BillingManager and GamesManager. Ad objects live in static maps keyed by
 * network name (banners by network plus index), so a load must come before readiness, show and
 * hide calls for the same key, and view work is posted to the activity's UI thread through
 * runOnUiThread. Activity lifecycle calls reach only the AdMob banners listed in AdsConfig, under
 * a lock shared with banner creation and removal.
 */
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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The Java side of the game engine: AppActivity forwards its lifecycle here, and the managers
 * report to the engine through its native callbacks.
 */
public class CommonFunction {
    /**
     * The one shared instance, made on the first getInstance call; the static request methods
     * reach the callback flags through it.
     */
    private static CommonFunction instance;

    /**
     * Synchronized so that two concurrent first calls still end up with a single instance.
     */
    public static synchronized CommonFunction getInstance() {
        if (instance == null) {
            instance = new CommonFunction();
        }
        return instance;
    }

    /** Sets up the app's services; AppActivity calls it once its views are in place. */
    public void initInstance() {
        // The application object serves as the Context for the billing and purchase clients; the
        // Play Games clients below are bound to the current Activity instead.
        Context context = SmartApplication.getInstance();
        BillingManager billing = BillingManager.getInstance();
        // setListener registers the manager as the purchases-updated listener, so the outcome of
        // launchBillingFlow in pxStorePurchase comes back to it and not to the caller.
        billing.billingClient = BillingClient.newBuilder(context).setListener(billing).build();
        // startConnection is asynchronous: queryPurchases runs only after setup finishes, for any
        // result code, and the disconnect callback does nothing.
        billing.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                billing.queryPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // Validation results for in-app items and for subscriptions go to separate listeners, and
        // both event data sources are CallbackDispatcher kind 0 instances. Observing begins only
        // when startObservingTransactions is called on the built client.
        billing.purchaseClient = new PurchaseClient.Builder(context, Store.GOOGLE)
                .setInAppValidationResultListener(new InAppPurchaseResultListener())
                .setSubscriptionValidationResultListener(new SubscriptionResultListener())
                .setInAppPurchaseEventDataSource(new CallbackDispatcher(0))
                .setSubscriptionPurchaseEventDataSource(new CallbackDispatcher(0)).build();
        billing.purchaseClient.startObservingTransactions();

        // The five Play Games clients are bound to this Activity, so getActivity must already
        // return the running activity when initInstance is called.
        Activity activity = SmartApplication.getInstance().getActivity();
        GamesManager games = GamesManager.getInstance();
        games.signInClient = PlayGames.getGamesSignInClient(activity);
        games.playersClient = PlayGames.getPlayersClient(activity);
        games.leaderboardsClient = PlayGames.getLeaderboardsClient(activity);
        games.achievementsClient = PlayGames.getAchievementsClient(activity);
        games.snapshotsClient = PlayGames.getSnapshotsClient(activity);
        // initialized is set only after all five clients exist, and checkSignedIn runs after that.
        games.initialized = true;
        games.checkSignedIn();
        // ExecutorHolder's getApplicationId and SettingsStore's preferences both dereference this
        // context, so they throw NullPointerException if called before this assignment.
        ExecutorHolder.applicationContext = SmartApplication.getInstance();
        // getSystemADID returns the empty string until this fetch has filled
        // AdvertisingIdProvider.advertisingInfo.
        AdvertisingIdProvider.startFetching();
        // Mobile Ads initializes asynchronously, and AdInitListener is handed the completion.
        MobileAds.initialize(SmartApplication.getInstance(), new AdInitListener());
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    /**
     * Lifecycle events reach only the AdMob banners held in AdsConfig's list; mode 1 resumes them.
     */
    public void onResume() {
        forwardToBanners(1);
    }

    public void onPause() {
        // Mode 5 is not 1 or 4, so forwardToBanners pauses each listed banner.
        forwardToBanners(5);
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Mode 4 destroys each listed banner; the list in AdsConfig and the static banners map are
        // left as they are.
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

    /**
     * pxStorePurchase reads this flag before it reports an unknown product to the engine.
     */
    public boolean pxStoreGetCallback() {
        return pxStoreCallback;
    }

    /**
     * Implemented by the engine's native code. The store callbacks pass product and purchase data
     * as JSON strings and failures as message strings.
     */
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
        // The flag is stored on AdSessionState2's singleton rather than on this class, so readers
        // of that shared session state see the lock.
        AdSessionState2.getInstance().sessionLocked = locked;
    }

    /**
     * Each Play Games success callback carries the id of the achievement or leaderboard it
     * answers, so the engine can match concurrent requests, while a failure carries only a
     * message.
     */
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

    /**
     * Cloud data reaches the engine as raw bytes with their size, along with the snapshot's name,
     * its device name and its last-modified time.
     */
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
        // The id is stored in GamesManager's playerName field before signIn is called, so it has
        // to be set first.
        GamesManager games = GamesManager.getInstance();
        games.playerName = serverClientId;
        games.signIn();
    }

    public static void pxPlayLoadLeaderboardEntries(String id, int start, int count) {
        GamesManager games = GamesManager.getInstance();
        // Play Games is asked for count entries from the top. start is never sent to Play Games;
        // it is only handed to the listener (mode 1) so that the engine gets it back.
        games.leaderboardsClient.loadTopScores(id, 2, 0, count)
                .addOnSuccessListener(new LeaderboardResultListener(games, id, start, count, 1))
                .addOnFailureListener(new CallbackDispatcher(9));
    }

    public static void pxPlayLoadLeaderboardPlayerEntries(String id, int start, int count) {
        GamesManager games = GamesManager.getInstance();
        // The same listener class serves three loads, told apart by mode: 0 here, 1 for top scores
        // and 2 for the player's own score. false here leaves the cached page acceptable.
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
        // When removeFromQueue returns true, a page of one around the player is loaded with
        // forceReload true, so a score submitted just before is not served from the cache. In that
        // case LeaderboardEntryListener takes the result.
        if (games.removeFromQueue(id)) {
            games.leaderboardsClient.loadPlayerCenteredScores(id, 2, 0, 1, true)
                    .addOnSuccessListener(new LeaderboardEntryListener(games, id, start, count))
                    .addOnFailureListener(new CallbackDispatcher(15));
        } else {
            // Otherwise the player's stored score is read directly and goes to
            // LeaderboardResultListener in mode 2.
            games.leaderboardsClient.loadCurrentPlayerLeaderboardScore(id, 2, 0)
                    .addOnSuccessListener(new LeaderboardResultListener(games, id, start, count, 2))
                    .addOnFailureListener(new CallbackDispatcher(14));
        }
    }

    public static void pxPlaySubmitLeaderboardScore(String id, long score) {
        GamesManager games = GamesManager.getInstance();
        // submitScoreImmediate completes only after the Play Games server has answered; failures
        // go to CallbackDispatcher kind 13.
        games.leaderboardsClient.submitScoreImmediate(id, score)
                .addOnSuccessListener(new u(games, id, score, 0))
                .addOnFailureListener(new CallbackDispatcher(13));
    }

    /** Sets an incremental achievement's steps to progress; unlocks any other. */
    public static void pxPlaySubmitAchievementProgress(String id, int progress, boolean incremental) {
        AchievementsClient achievements = GamesManager.getInstance().achievementsClient;
        // setStepsImmediate raises the step count to at least progress and does not add to it, so
        // sending the same total twice is harmless. Its listener gets mode 1, and an unlock gets
        // mode 0.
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
        // The intent arrives asynchronously. ConsentFlowListener is given kind 0 here, kind 1 for
        // leaderboards, and kind 0 again in pxTrackingRequestConsent.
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
        // load(true) forces a fresh fetch from the server rather than reading the local cache.
        games.snapshotsClient.load(true)
                .addOnSuccessListener(new GamesTaskCallback(games, 3))
                .addOnFailureListener(new CallbackDispatcher(6));
    }

    /** One saved game, which must exist. */
    public static void pxPlayLoadCloudData(String name) {
        GamesManager games = GamesManager.getInstance();
        // createIfNotFound is false, so a name with no saved game ends at the failure listener
        // (kind 7) and no new save is made.
        games.snapshotsClient.open(name, false, 3)
                .addOnSuccessListener(new GamesTaskCallback(games, 5))
                .addOnFailureListener(new CallbackDispatcher(7));
    }

    /** Writes data to the saved game name (made if missing); data comes back once it is committed. */
    public static void pxPlaySaveCloudData(String name, String data) {
        SnapshotsClient snapshots = GamesManager.getInstance().snapshotsClient;
        // The snapshot is opened with create true; only after the open succeeds are the contents
        // written and committed, inside the success callback.
        snapshots.open(name, true, 3).addOnFailureListener(new CallbackDispatcher(5)).addOnSuccessListener(opened -> {
            Snapshot snapshot = opened.getData();
            // writeBytes replaces the whole contents, so the saved game holds exactly the UTF-8
            // bytes of data; for example, "abc" stores 3 bytes.
            snapshot.getSnapshotContents().writeBytes(data.getBytes(StandardCharsets.UTF_8));
            // EMPTY_CHANGE commits the bytes and leaves the snapshot's metadata as it was.
            // ReviewFlowListener is built with data here, and with the review manager in
            // pxReviewRequest.
            snapshots.commitAndClose(snapshot, SnapshotMetadataChange.EMPTY_CHANGE)
                    .addOnSuccessListener(new ReviewFlowListener(data))
                    .addOnFailureListener(new CallbackDispatcher(11));
        });
    }

    /** Asks Credential Manager for a Google ID token for the game's server. */
    public static void pxAuthSignInWithGoogle(String serverClientId) {
        Activity activity = SmartApplication.getInstance().getActivity();
        // The request carries one option, a Google ID option bound to serverClientId, so the token
        // is issued for that client id.
        GetCredentialRequest request = new GetCredentialRequest.Builder().addCredentialOption(
                new GetGoogleIdOption.Builder().setServerClientId(serverClientId).build()).build();
        // The cancellation signal is null. The result is delivered on the activity's main executor
        // to AuthConstants.configSource, which serves as the callback.
        CredentialManager.create(activity).getCredentialAsync(activity, request, null, activity.getMainExecutor(),
                AuthConstants.configSource);
    }

    /** Takes the engine's items (name to storeId and type) and fetches their store details. */
    public static void pxStoreFetchProducts(String items) {
        BillingManager billing = BillingManager.getInstance();
        // items must parse as a JSON object; any other JSON type makes getAsJsonObject throw. Each
        // top-level value is parsed into the stored config by PurchaseDataParser kind 2.
        JsonObject config = JsonParser.parseString(items).getAsJsonObject();
        // Earlier configs are cleared first, so each fetch replaces the whole catalogue, and a
        // name missing from items can no longer be bought.
        billing.productConfigs.clear();
        for (String name : config.keySet()) {
            billing.productConfigs.put(name, new PurchaseDataParser(2).parse(config.get(name)));
        }
        // pxStorePurchase later looks each item up in productDetailsMap by storeId, so a purchase
        // works only once this query has stored details for that id.
        billing.queryProductDetails();
    }

    /** Reports each owned item as entitled, then whether the restore completed. */
    public static void pxStoreRestorePurchases() {
        BillingManager.getInstance().restorePurchases(true);
    }

    /** Opens the store's purchase sheet for a fetched item; the result comes to onPurchasesUpdated. */
    public static void pxStorePurchase(String name) {
        BillingManager billing = BillingManager.getInstance();
        // The lookup has two steps, from engine name to config and from its storeId to
        // ProductDetails; a null at either step ends as an "Unknown product" failure.
        PurchaseItemDto item = (PurchaseItemDto) billing.productConfigs.get(name);
        ProductDetails details = item == null ? null : (ProductDetails) billing.productDetailsMap.get(item.storeId);
        if (details == null) {
            // The failure reaches the engine only when pxStoreCallback is set; either way no
            // billing flow starts.
            if (getInstance().pxStoreGetCallback()) {
                onPXStoreProductPurchaseFailed("Unknown product " + name + ".");
            }
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder product =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        // A subscription needs an offer token, and the first offer listed is the one used.
        // One-time products return null offer details and skip this step.
        if (details.getSubscriptionOfferDetails() != null) {
            product.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        // launchBillingFlow needs the foreground Activity and is handed a list of exactly one
        // product.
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
        // Unlike dismiss, cancel also fires the dialog's cancel listener before it closes.
        dialog.cancel();
    }

    /** A button that closes a dialog. */
    public static void cancelDialog(DialogInterface dialog, int which) {
        // dismiss closes the dialog without firing a cancel listener.
        dialog.dismiss();
    }

    /** An alert's button that opens url (for example the store page of an update). */
    public static void openUrlFromAlert(String message, String url, Activity activity, DialogInterface dialog,
            int which) {
        // The dialog is closed before the view intent starts, and the system picks the app that
        // handles url.
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Engine requests: review, consent, alerts, local notifications, DNS lookup

    /** Asks for the in-app review card; onPXReviewCompleted or onPXReviewFailed answers. */
    public static void pxReviewRequest() {
        b_2 manager = new b_2();
        // addOnCompleteListener fires on both success and failure, so ReviewFlowListener sees
        // either outcome of the request.
        manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(manager));
    }

    /**
     * Updates the consent information and shows the consent form when it is required;
     * onPXTrackingGrantConsentResult answers.
     */
    public static void pxTrackingRequestConsent() {
        Activity activity = SmartApplication.getInstance().getActivity();
        // The update runs on the UI thread. ConsentFlowListener kind 0 takes its success and
        // CallbackDispatcher kind 0 its failure.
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
        // Each button has a ConsentDialogListener, and its kind tells the clicks apart: 2 for
        // grant (positive), 3 for refuse (negative), 1 for close (neutral).
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(grant, new ConsentDialogListener(2))
                .setNegativeButton(refuse, new ConsentDialogListener(3))
                .setNeutralButton(close, new ConsentDialogListener(1)).show());
    }

    /** Hands the user's consent choice to AdMob's requests and to every ad and analytics SDK. */
    public static void pxTrackingSetConsent(boolean granted) {
        AdvertisingIdProvider consent = AdvertisingIdProvider.getInstance();
        // The choice is written to two places: AdvertisingIdProvider's isInitialized field and
        // AdsConfig's hasConsent, which pxTrackingHasConsent reads back.
        consent.isInitialized = granted;
        AdsConfig.getInstance().hasConsent = granted;
        Activity activity = SmartApplication.getInstance().getActivity();
        // The follow-up work runs on the UI thread as DispatchRunnable kind 17, holding the
        // provider and the activity.
        activity.runOnUiThread(new DispatchRunnable(17, consent, activity));
    }

    /** An alert whose first button opens url and whose second closes it. */
    public static void showUrlAlert(String title, String message, String url, String open, String close) {
        Activity activity = SmartApplication.getInstance().getActivity();
        // The positive button gets a DialogClickHandler holding message, url and activity, the
        // first three arguments of openUrlFromAlert; the negative button gets
        // ConsentDialogListener kind 0.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(open, new DialogClickHandler(message, url, activity))
                .setNegativeButton(close, new ConsentDialogListener(0)).show());
    }

    /** Shows message as notification id after delaySeconds, through PluginXNotificationReceiver. */
    public static void scheduleLocalNotification(int id, String message, int delaySeconds) {
        Context context = SmartApplication.getInstance();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Pending notifications live in default shared preferences as (message, id as text) pairs;
        // the list is read, extended and written back whole. For example, id 7 adds the pair
        // (message, "7").
        ArrayList<Pair<String, String>> list = GameEngine.getNotificationList(prefs);
        list.add(new Pair<>(message, String.valueOf(id)));
        GameEngine.setNotificationList(prefs, list);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot, so changes to the wall clock don't move the
        // alarm, and the device is woken for it. The 1000L keeps the product a long: delaySeconds
        // 3600 gives 3,600,000 ms after now. set is inexact from API 19, so delivery may be
        // batched.
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delaySeconds * 1000L,
                notificationAlarm(context, id, message));
    }

    /** Drops a scheduled notification from the list and cancels its alarm. */
    public static void cancelLocalNotification(int id) {
        Context context = SmartApplication.getInstance();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<Pair<String, String>> list = GameEngine.getNotificationList(prefs);
        for (Pair<String, String> entry : list) {
            // Ids are compared as text, matching how scheduleLocalNotification stored them. Only
            // the first matching pair is removed, and breaking at once means the loop never
            // continues over the changed list.
            if (entry.second.equals(String.valueOf(id))) {
                list.remove(entry);
                break;
            }
        }
        GameEngine.setNotificationList(prefs, list);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The cancel finds the scheduled alarm because PendingIntent matching uses the action,
        // component and request code (the id) and ignores extras, so the null message still
        // matches.
        alarms.cancel(notificationAlarm(context, id, null));
    }

    /** The broadcast PluginXNotificationReceiver takes; the id as request code keeps each alarm apart. */
    private static PendingIntent notificationAlarm(Context context, int id, String message) {
        // An explicit receiver class plus this action name the broadcast; NotifID carries the id
        // as text and NotifMsg the message.
        Intent intent = new Intent("android.intent.action.NOTIFICATION", null, context,
                PluginXNotificationReceiver.class).putExtra("NotifID", String.valueOf(id)).putExtra("NotifMsg", message);
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there. FLAG_UPDATE_CURRENT lets a new schedule for the same id replace the
        // older extras.
        return PendingIntent.getBroadcast(context, id, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** The first IPv4 address of host, or null when it does not resolve. */
    public static String lookupHostAddress(String host) {
        try {
            // DnsLookupTask runs as an AsyncTask, and get blocks the calling thread until it
            // finishes; an interruption or an exception inside the task also gives null.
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
        // Reads the flag that pxTrackingSetConsent writes.
        return AdsConfig.getInstance().hasConsent;
    }

    /** The advertising id, or "" until AdvertisingIdProvider has fetched it. */
    public String getSystemADID() {
        AdvertisingIdClient.Info info = AdvertisingIdProvider.advertisingInfo;
        return info == null ? "" : info.getId();
    }

    /** Guards AdsConfig's list of AdMob banners, which the engine and the main thread both use. */
    private static final Object bannerListLock = new Object();

    /** Runs BannerRunnable2 (1 resume, 4 destroy, other pause) on each AdMob banner. */
    private void forwardToBanners(int mode) {
        // The list is copied under the lock and the banners are driven outside it, so createBanner
        // and removeBanner, which take the same lock, can change the list without disturbing this
        // loop.
        ArrayList banners;
        synchronized (bannerListLock) {
            ArrayList pending = AdsConfig.getInstance().pendingAds;
            banners = pending == null ? null : new ArrayList(pending);
        }
        if (banners != null) {
            for (Object banner : banners) {
                // BannerRunnable2 runs directly here, while showBanner and hideBanner post it,
                // because activity lifecycle calls already arrive on the main thread.
                new BannerRunnable2((AdMobBanner) banner, mode).run();
            }
        }
    }

    /**
     * Ad callbacks implemented by the engine; onAdsInitCompleted names the network that has
     * finished starting.
     */
    public static native void onAdsInitCompleted(String network);

    public static native void onAdsInterstitialReady();

    public static native void onAdsInterstitialFailed();

    public static native void onAdsInterstitialDidClose();

    public static native void onAdsInterstitialReward();

    public static native void onAdsVideoReady();

    public static native void onAdsVideoFailed();

    public static native void onAdsVideoDidClose();

    public static native void onAdsVideoReward();

    // The engine's ad requests. network names the SDK: "admob", "max" (AppLovin MAX), "levelplay"
    // (LevelPlay with Amazon bidding), "anythink", "mintegral", "imobile", "nend" (its plain
    // interstitial), "nendFullBoard", "nendVideo", "adg" (Ad Generation) and "fluct". The ads are
    // kept per network, banners per network and index, so that later requests reach them.
    static final HashMap<String, Object> interstitials = new HashMap<>();
    static final HashMap<String, Object> videos = new HashMap<>();
    static final HashMap<String, Object> banners = new HashMap<>();
    /**
     * Native ads are keyed by network alone, so a second load for the same network replaces the
     * first entry.
     */
    static final HashMap<String, Object> nativeAds = new HashMap<>();

    /** Starts AppLovin MAX; onAdsInitCompleted("AppLovin") follows. */
    public static void initAppLovin(String sdkKey) {
        Activity activity = SmartApplication.getInstance().getActivity();
        // The start is posted to the UI thread as DispatchRunnable kind 10, carrying the key and
        // the activity.
        activity.runOnUiThread(new DispatchRunnable(10, sdkKey, activity));
    }

    /**
     * Loads an interstitial of "admob", "max", "levelplay", "anythink" or "mintegral"; each reloads
     * after a show. extraId is LevelPlay's Amazon slot ("" for none) or Mintegral's unit (adUnitId
     * being its placement). With reward set a reward is reported before each close (and most
     * networks report onAdsInterstitialReady only then).
     */
    public static void loadInterstitial(String network, String adUnitId, String extraId, boolean reward) {
        Activity activity = SmartApplication.getInstance().getActivity();
        // A name outside the four listed cases falls to the default and builds an
        // MBInterstitialAd, stored under the name given; for example, "mintegral" and any misspelt
        // key both take that path.
        switch (network) {
            case "admob":
                // Each load replaces the network's earlier object in the map. The AdMob slot is
                // built around AdsConfig's singleton, and no UI-thread task is posted for it here.
                interstitials.put(network, new InterstitialSlot(AdsConfig.getInstance(), adUnitId, reward));
                break;
            case "max":
                MaxInterstitialHandler max = new MaxInterstitialHandler(AdRevenueTracker.getInstance(), adUnitId);
                // The reward flag is set after construction, and its field name differs by
                // network: rewardGranted here, rewardPending for levelplay, anythink and
                // mintegral.
                max.rewardGranted = reward;
                interstitials.put(network, max);
                break;
            case "levelplay":
                LevelPlayInterstitialManager levelPlay = new LevelPlayInterstitialManager(adUnitId, extraId);
                levelPlay.rewardPending = reward;
                interstitials.put(network, levelPlay);
                break;
            case "anythink":
                AnyThinkInterstitialManager anyThink = new AnyThinkInterstitialManager();
                anyThink.placementId = adUnitId;
                anyThink.rewardPending = reward;
                interstitials.put(network, anyThink);
                // The anythink and mintegral objects are filled in on the calling thread, then
                // their loads are posted to the UI thread as InterstitialLoader2 kind 1 and
                // AdStartTask kind 1.
                activity.runOnUiThread(new InterstitialLoader2(anyThink, 1));
                break;
            default:
                MBInterstitialAd mintegral = new MBInterstitialAd();
                mintegral.placementId = adUnitId;
                mintegral.adUnitId = extraId;
                mintegral.rewardPending = reward;
                interstitials.put(network, mintegral);
                activity.runOnUiThread(new AdStartTask(mintegral, 1));
                break;
        }
    }

    /** Registers and starts an i-mobile full-screen spot (network "imobile"). */
    public static void loadImobileInterstitial(String publisherId, String mediaId, String spotKey, boolean reward) {
        ImobileInterstitialAdListener spot = new ImobileInterstitialAdListener();
        spot.publisherId = publisherId;
        spot.mediaId = mediaId;
        spot.spotKey = spotKey;
        spot.rewardable = reward;
        // The spot is stored under the fixed key "imobile", so isInterstitialReady and
        // showInterstitial must be called with that name. AdStartTask kind 0 starts it on the UI
        // thread.
        interstitials.put("imobile", spot);
        SmartApplication.getInstance().getActivity().runOnUiThread(new AdStartTask(spot, 0));
    }

    /**
     * Loads nend's "nend" (plain), "nendFullBoard" or "nendVideo" interstitial; the fallback full
     * board serves the video when it has no ad.
     */
    public static void loadNendInterstitial(String network, int spotId, String apiKey, int fallbackSpotId,
            String fallbackApiKey, boolean reward) {
        Activity activity = SmartApplication.getInstance().getActivity();
        switch (network) {
            case "nend":
                // The plain nend interstitial keeps only its reward flag in the map, as a Boolean,
                // and showInterstitial later hands that Boolean to NendInterstitialShower.
                interstitials.put(network, reward);
                activity.runOnUiThread(new DeferredAdAction(apiKey, spotId, 0));
                break;
            case "nendFullBoard":
                NendFullBoardAd board = new NendFullBoardAd();
                board.spotId = spotId;
                board.apiKey = apiKey;
                board.notifyEnabled = reward;
                interstitials.put(network, board);
                activity.runOnUiThread(new AdStartTask(board, 3));
                break;
            // Any other name, "nendVideo" among them, builds the video listener, which also holds
            // the fallback full-board spot and key; it is started with AdStartTask kind 4.
            default:
                NendVideoInterstitialListener video = new NendVideoInterstitialListener();
                video.spotId = spotId;
                video.apiKey = apiKey;
                video.fallbackSpotId = fallbackSpotId;
                video.fallbackApiKey = fallbackApiKey;
                video.rewardable = reward;
                interstitials.put(network, video);
                activity.runOnUiThread(new AdStartTask(video, 4));
                break;
        }
    }

    /** Whether the network's interstitial can be shown; an idle one starts loading again. */
    public static boolean isInterstitialReady(String network) {
        // For a network never loaded this is null. The default case then returns false, and every
        // other case calls a method on it.
        Object ad = interstitials.get(network);
        switch (network) {
            case "admob":
                return ((InterstitialSlot) ad).isReady();
            case "max":
                MaxInterstitialHandler max = (MaxInterstitialHandler) ad;
                // For "max", loadAd is called only when an ad object already exists. Ready means
                // loaded and not showing, so an ad on screen counts as not ready.
                if (max.interstitialAd != null) max.loadAd();
                return max.loaded && !max.showing;
            case "levelplay":
                LevelPlayInterstitialManager levelPlay = (LevelPlayInterstitialManager) ad;
                levelPlay.loadIfNeeded();
                return levelPlay.ready && !levelPlay.showing;
            case "anythink":
                return ((AnyThinkInterstitialManager) ad).checkReady();
            case "mintegral":
                MBInterstitialAd mintegral = (MBInterstitialAd) ad;
                mintegral.showAd();
                return mintegral.ready && !mintegral.showing;
            case "imobile":
                return ((ImobileInterstitialAdListener) ad).isAdReady();
            case "nendFullBoard":
                return ((NendFullBoardAd) ad).isReady();
            case "nendVideo":
                return ((NendVideoInterstitialListener) ad).isAdAvailable();
            default:
                // nend's plain interstitial tells only at the show whether it had an ad.
                return ad != null;
        }
    }

    /** Shows the network's loaded interstitial. */
    public static void showInterstitial(String network) {
        Activity activity = SmartApplication.getInstance().getActivity();
        Object ad = interstitials.get(network);
        switch (network) {
            case "admob":
                activity.runOnUiThread(new InterstitialLoader((InterstitialSlot) ad, activity, 1));
                break;
            case "mintegral":
                activity.runOnUiThread(new DelayedTask((MBInterstitialAd) ad, 0));
                break;
            case "nend":
                activity.runOnUiThread(new NendInterstitialShower(activity, (Boolean) ad));
                break;
            default:
                // The remaining networks share DispatchRunnable and are told apart by kind; for
                // example, "levelplay" runs kind 14, and any unlisted name, "nendVideo" among
                // them, runs kind 16.
                int kind = switch (network) {
                    case "max" -> 11;
                    case "levelplay" -> 14;
                    case "anythink" -> 7;
                    case "imobile" -> 13;
                    case "nendFullBoard" -> 15;
                    default -> 16;
                };
                activity.runOnUiThread(new DispatchRunnable(kind, ad, activity));
                break;
        }
    }

    /**
     * Loads a rewarded video of "admob", "max", "levelplay", "anythink", "mintegral" or "fluct"; each
     * reloads after a show. extraId is LevelPlay's Amazon slot ("" for none), or the unit of
     * Mintegral (adUnitId its placement) and of fluct (adUnitId its group).
     */
    public static void loadRewardedVideo(String network, String adUnitId, String extraId) {
        Activity activity = SmartApplication.getInstance().getActivity();
        // As with interstitials, a name outside the listed cases falls to the default, here
        // fluct's RewardedVideoManager, stored under the name given.
        switch (network) {
            case "admob":
                videos.put(network, new RewardedAdSlot(AdsConfig.getInstance(), adUnitId));
                break;
            case "max":
                videos.put(network, new AppLovinRewardedListener(AdRevenueTracker.getInstance(), adUnitId));
                break;
            case "levelplay":
                videos.put(network, new RewardedVideoManager2(adUnitId, extraId));
                break;
            case "anythink":
                RewardVideoAdListener anyThink = new RewardVideoAdListener();
                anyThink.placementId = adUnitId;
                videos.put(network, anyThink);
                // The anythink, mintegral and fluct loads are posted with kind 1 of their
                // runnables; showRewardedVideo later uses kind 0 of the same mintegral and fluct
                // runnable classes.
                activity.runOnUiThread(new RewardVideoRunnable(anyThink, 1));
                break;
            case "mintegral":
                MintegralRewardListener mintegral = new MintegralRewardListener();
                mintegral.placementId = adUnitId;
                mintegral.adUnitId = extraId;
                videos.put(network, mintegral);
                activity.runOnUiThread(new RewardVideoRunnable2(mintegral, 1));
                break;
            default:
                RewardedVideoManager fluct = new RewardedVideoManager();
                fluct.groupId = adUnitId;
                fluct.unitId = extraId;
                videos.put(network, fluct);
                activity.runOnUiThread(new RewardedVideoRunnable(fluct, 1));
                break;
        }
    }

    /** Whether the network's rewarded video can be shown; an idle one starts loading again. */
    public static boolean isRewardedVideoReady(String network) {
        // Every case calls into the stored object, so the network's video must have been loaded
        // first.
        Object ad = videos.get(network);
        switch (network) {
            case "admob":
                RewardedAdSlot admob = (RewardedAdSlot) ad;
                // Each case calls the load method before reading the fields, and
                // ready-and-not-showing is required, so a video that is on screen reports false.
                admob.load();
                return admob.ready && !admob.showing;
            case "max":
                AppLovinRewardedListener max = (AppLovinRewardedListener) ad;
                if (max.rewardedAd != null) max.loadAd();
                return max.loaded && !max.showing;
            case "levelplay":
                RewardedVideoManager2 levelPlay = (RewardedVideoManager2) ad;
                levelPlay.loadIfNeeded();
                return levelPlay.ready && !levelPlay.showing;
            case "anythink":
                RewardVideoAdListener anyThink = (RewardVideoAdListener) ad;
                anyThink.loadAd();
                return anyThink.isReady && !anyThink.isPlaying;
            case "mintegral":
                MintegralRewardListener mintegral = (MintegralRewardListener) ad;
                mintegral.requestLoad();
                return mintegral.ready && !mintegral.showing;
            default:
                RewardedVideoManager fluct = (RewardedVideoManager) ad;
                fluct.loadAd();
                return fluct.loaded && !fluct.showing;
        }
    }

    /** Shows the network's loaded rewarded video; placement is LevelPlay's placement name. */
    public static void showRewardedVideo(String network, String placement) {
        Activity activity = SmartApplication.getInstance().getActivity();
        Object ad = videos.get(network);
        switch (network) {
            case "admob":
                activity.runOnUiThread(new AdLoadRunnable((RewardedAdSlot) ad, activity, 0));
                break;
            case "max":
                activity.runOnUiThread(new DispatchRunnable(12, ad, activity));
                break;
            case "levelplay":
                // Only "levelplay" uses placement: a RewardedAdDelayTimer is built with it and
                // started on the UI thread, and the other networks ignore the argument.
                activity.runOnUiThread(() -> new RewardedAdDelayTimer((RewardedVideoManager2) ad, activity, placement).start());
                break;
            case "anythink":
                activity.runOnUiThread(new DispatchRunnable(9, ad, activity));
                break;
            case "mintegral":
                activity.runOnUiThread(new RewardVideoRunnable2((MintegralRewardListener) ad, 0));
                break;
            default:
                activity.runOnUiThread(new RewardedVideoRunnable((RewardedVideoManager) ad, 0));
                break;
        }
    }

    /**
     * Builds and loads a banner of "admob", "max", "levelplay", "anythink" or "mintegral", hidden
     * until shown. Its centre (x, y, y up from the bottom) and size are in the design's units,
     * mapped onto the screen's pixels. extraId is LevelPlay's Amazon slot ("" for none) or
     * Mintegral's unit (adUnitId its placement).
     */
    public static void createBanner(String network, int index, String adUnitId, String extraId, float x, float y,
            float width, float height, float designWidth, float designHeight, float screenWidth, float screenHeight) {
        Activity activity = SmartApplication.getInstance().getActivity();
        Object banner;
        switch (network) {
            case "admob":
                // Only AdMob banners join AdsConfig's pendingAds, under bannerListLock and with
                // the list made on first use; that is why lifecycle forwarding reaches AdMob
                // banners alone.
                banner = new AdMobBanner(AdsConfig.getInstance(), index, adUnitId, x, y, width, height, designWidth,
                        designHeight, screenWidth, screenHeight);
                AdsConfig config = AdsConfig.getInstance();
                synchronized (bannerListLock) {
                    if (config.pendingAds == null) config.pendingAds = new ArrayList();
                    config.pendingAds.add(banner);
                }
                break;
            case "max":
                banner = new MaxBannerListener(AdRevenueTracker.getInstance(), index, adUnitId, x, y, width, height,
                        designWidth, designHeight, screenWidth, screenHeight);
                break;
            case "levelplay":
                banner = new BannerAdController(index, adUnitId, extraId, x, y, width, height, designWidth, designHeight,
                        screenWidth, screenHeight);
                break;
            case "anythink":
                // The anythink layout values are copied into fields named differently from the
                // arguments (width into baseX, height into baseY, designWidth into refWidth); this
                // order is the mapping to keep when changing either side. The build is posted as
                // DispatchRunnable kind 6.
                BannerAdState anyThink = new BannerAdState();
                anyThink.adUnitId = adUnitId;
                anyThink.posX = x;
                anyThink.posY = y;
                anyThink.baseX = width;
                anyThink.baseY = height;
                anyThink.refWidth = designWidth;
                anyThink.refHeight = designHeight;
                anyThink.screenWidth = screenWidth;
                anyThink.screenHeight = screenHeight;
                activity.runOnUiThread(new DispatchRunnable(6, anyThink, activity));
                banner = anyThink;
                break;
            default:
                BannerAdListener2 mintegral = new BannerAdListener2();
                mintegral.slotIndex = index;
                mintegral.adUnitId = adUnitId;
                // The mintegral banner takes extraId as pageUrl, and the design and screen sizes
                // go into dragX, dragY, scale and alpha, in that order; BannerRunnable kind 0
                // starts it.
                mintegral.pageUrl = extraId;
                mintegral.startX = x;
                mintegral.startY = y;
                mintegral.width = width;
                mintegral.height = height;
                mintegral.dragX = designWidth;
                mintegral.dragY = designHeight;
                mintegral.scale = screenWidth;
                mintegral.alpha = screenHeight;
                activity.runOnUiThread(new BannerRunnable(mintegral, 0));
                banner = mintegral;
                break;
        }
        // The key joins the network and index as text; for example, "admob" with index 2 gives
        // "admob2", and show, hide and remove must pass the same pair to find it.
        banners.put(network + index, banner);
    }

    /** Puts the banner on the ads layer. */
    public static void showBanner(String network, int index) {
        Activity activity = SmartApplication.getInstance().getActivity();
        // Each network has its own show task: AdMob mode 0, "max" mode 0, "levelplay" mode 2,
        // other names mode 2. For "anythink" the visible flag is set on the calling thread before
        // the attach is posted.
        Object banner = banners.get(network + index);
        switch (network) {
            case "admob":
                activity.runOnUiThread(new BannerRunnable2((AdMobBanner) banner, 0));
                break;
            case "max":
                activity.runOnUiThread(new AdBannerTask((MaxBannerListener) banner, 0));
                break;
            case "levelplay":
                activity.runOnUiThread(new BannerLoadTask((BannerAdController) banner, 2));
                break;
            case "anythink":
                ((BannerAdState) banner).visible = true;
                activity.runOnUiThread(new BannerAttachTask((BannerAdState) banner, 1));
                break;
            default:
                activity.runOnUiThread(new BannerRunnable((BannerAdListener2) banner, 2));
                break;
        }
    }

    /** Takes the banner off the ads layer. */
    public static void hideBanner(String network, int index) {
        Activity activity = SmartApplication.getInstance().getActivity();
        // The hide modes pair with the show ones: AdMob 3, "max" 1, "levelplay" 1, other names 3.
        // For "anythink", hideBanner is called on the calling thread instead of being posted.
        Object banner = banners.get(network + index);
        switch (network) {
            case "admob":
                activity.runOnUiThread(new BannerRunnable2((AdMobBanner) banner, 3));
                break;
            case "max":
                activity.runOnUiThread(new AdBannerTask((MaxBannerListener) banner, 1));
                break;
            case "levelplay":
                activity.runOnUiThread(new BannerLoadTask((BannerAdController) banner, 1));
                break;
            case "anythink":
                ((BannerAdState) banner).hideBanner();
                break;
            default:
                activity.runOnUiThread(new BannerRunnable((BannerAdListener2) banner, 3));
                break;
        }
    }

    /** Hides the banner and lets it go; AdMob's is destroyed and Mintegral's released. */
    public static void removeBanner(String network, int index) {
        // hideBanner runs while the map still holds the banner, because it looks the banner up by
        // key; removing it first would leave nothing to hide.
        hideBanner(network, index);
        Activity activity = SmartApplication.getInstance().getActivity();
        Object banner = banners.remove(network + index);
        if (banner instanceof AdMobBanner) {
            synchronized (bannerListLock) {
                // No null check on pendingAds is needed here, since an AdMob banner can exist only
                // after createBanner has made the list.
                AdsConfig.getInstance().pendingAds.remove(banner);
            }
            // Mode 4 destroys the banner, the same mode onDestroy uses, and the mintegral banner
            // is released with BannerRunnable kind 1. Other networks' banners are only hidden and
            // dropped from the map.
            activity.runOnUiThread(new BannerRunnable2((AdMobBanner) banner, 4));
        } else if (banner instanceof BannerAdListener2) {
            activity.runOnUiThread(new BannerRunnable((BannerAdListener2) banner, 1));
        }
    }

    /**
     * Loads a native ad of "anythink" or "adg", laid out as a banner is (see createBanner) and
     * hidden until shown.
     */
    public static void loadNativeAd(String network, String adUnitId, float x, float y, float width, float height,
            float designWidth, float designHeight, float screenWidth, float screenHeight) {
        Activity activity = SmartApplication.getInstance().getActivity();
        // Any network other than "anythink" takes the second branch.
        if (network.equals("anythink")) {
            NativeAdController controller = new NativeAdController();
            controller.placementId = adUnitId;
            controller.touchX = x;
            controller.touchY = y;
            controller.bannerScaleX = width;
            controller.bannerScaleY = height;
            controller.refWidth = designWidth;
            controller.refHeight = designHeight;
            controller.anchorX = screenWidth;
            controller.anchorY = screenHeight;
            nativeAds.put(network, controller);
            // The anythink load is posted as DispatchRunnable kind 8, with a null activity.
            activity.runOnUiThread(new DispatchRunnable(8, controller, null));
        } else {
            NativeAdListener holder = new NativeAdListener();
            holder.adUnitId = adUnitId;
            // Ad Generation hands over the native ad's parts, which the listener lays out.
            holder.isLoaded = true;
            holder.startX = x;
            holder.startY = y;
            holder.adWidthDp = width;
            holder.adHeightDp = height;
            holder.dragX = designWidth;
            holder.dragY = designHeight;
            holder.scale = screenWidth;
            holder.alpha = screenHeight;
            nativeAds.put(network, holder);
            // Two AdViewAction steps, kind 0 then kind 2, are run or queued on the UI thread in
            // the order they are called.
            activity.runOnUiThread(new AdViewAction(holder, 0));
            activity.runOnUiThread(new AdViewAction(holder, 2));
        }
    }

    /** Shows the native ad; AnyThink's then loads the next one every half minute. */
    public static void showNativeAd(String network) {
        Activity activity = SmartApplication.getInstance().getActivity();
        Object ad = nativeAds.get(network);
        if (ad instanceof NativeAdController) {
            NativeAdController controller = (NativeAdController) ad;
            // autoReload is turned on before the view check, so it is set even while adView is
            // still null and nothing is attached.
            controller.autoReload = true;
            if (controller.adView != null) {
                activity.runOnUiThread(new BannerViewAttacher(controller, 1));
                controller.scheduleAdRequest();
            }
        } else {
            activity.runOnUiThread(new AdViewAction((NativeAdListener) ad, 4));
        }
    }

    /** Hides the native ad. */
    public static void hideNativeAd(String network) {
        Activity activity = SmartApplication.getInstance().getActivity();
        Object ad = nativeAds.get(network);
        if (ad instanceof NativeAdController) {
            NativeAdController controller = (NativeAdController) ad;
            // autoReload is cleared whether or not adView exists; only an existing view gets the
            // posted task.
            controller.autoReload = false;
            if (controller.adView != null) {
                activity.runOnUiThread(new androidx.media3.exoplayer.audio.g(3, controller, false));
            }
        } else {
            // For the second network, kind 5 of AdViewAction hides the ad and kind 4 shows it.
            activity.runOnUiThread(new AdViewAction((NativeAdListener) ad, 5));
        }
    }
}
