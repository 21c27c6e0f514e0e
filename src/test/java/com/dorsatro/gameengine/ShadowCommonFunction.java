/*
 * Robolectric shadow for CommonFunction that replaces the engine callbacks with recorders. Each
 * call appends one string, the method name followed by its arguments, to a single static list,
 * which tests compare against exact List.of sequences, so any extra, missing or reordered callback
 * fails them. The methods are grouped as store, Play Games and sign-in, review and consent, and
 * ads. setAppSessionLock is the only instance method: it records the call and then runs the real
 * method through a @Direct reflector, so the app's lock state still changes.
 */
package com.dorsatro.gameengine;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's side of the engine: records each native callback CommonFunction makes, with its
 * arguments, in the order they came.
 */
@Implements(CommonFunction.class)
public class ShadowCommonFunction {
    /**
     * Holds every recorded call in arrival order; reset() and the tests' own clear() calls are
     * what empty it.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Appends each argument after a single space using String.valueOf's text, so null prints as
     * "null" and booleans print as true or false; record("setAppSessionLock", true) gives
     * "setAppSessionLock true", and with no arguments only the name is stored.
     */
    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name);
        for (Object arg : args) {
            call.append(' ').append(arg);
        }
        calls.add(call.toString());
    }

    /**
     * Robolectric calls this after each test, so calls never carry over into the next one.
     */
    @Resetter
    public static void reset() {
        calls.clear();
    }

    // Store
    @Implementation
    protected static void onPXStoreProductsFetched(String json) {
        // Store callbacks log their JSON or message text exactly as passed; nothing else is done
        // with it.
        record("onPXStoreProductsFetched", json);
    }

    @Implementation
    protected static void onPXStoreProductsFetchFailed(String message) {
        record("onPXStoreProductsFetchFailed", message);
    }

    @Implementation
    protected static void onPXStoreProductPurchased(String json) {
        record("onPXStoreProductPurchased", json);
    }

    @Implementation
    protected static void onPXStoreProductPurchaseFailed(String message) {
        record("onPXStoreProductPurchaseFailed", message);
    }

    @Implementation
    protected static void onPXStoreProductPurchaseCanceled() {
        record("onPXStoreProductPurchaseCanceled");
    }

    @Implementation
    protected static void onPXStoreProductPurchaseCompleted() {
        record("onPXStoreProductPurchaseCompleted");
    }

    @Implementation
    protected static void onPXStoreProductEntitled(String json) {
        record("onPXStoreProductEntitled", json);
    }

    @Implementation
    protected static void onPXStoreProductPurchasesRestoreCompleted() {
        record("onPXStoreProductPurchasesRestoreCompleted");
    }

    @Implementation
    protected static void onPXStoreProductPurchasesRestoreFailed(String message) {
        record("onPXStoreProductPurchasesRestoreFailed", message);
    }

    // Play Games and Google sign-in
    @Implementation
    protected static void pxPlayOnServiceStatusUpdate(int code, String message) {
        // Numbers are logged in Java's default text form, so code 0 gives
        // "pxPlayOnServiceStatusUpdate 0" followed by the message.
        record("pxPlayOnServiceStatusUpdate", code, message);
    }

    @Implementation
    protected static void pxPlayOnSubmitAchievementProgress(String id, double progress, boolean unlocked) {
        // A double progress always prints with a decimal point, so 50 is logged as "50.0".
        record("pxPlayOnSubmitAchievementProgress", id, progress, unlocked);
    }

    @Implementation
    protected static void pxPlayOnSubmitAchievementProgressFailed(String message) {
        record("pxPlayOnSubmitAchievementProgressFailed", message);
    }

    @Implementation
    protected static void pxPlayOnSubmitLeaderboardScore(String id, long score, boolean newBestAllTime,
            boolean newBestWeekly, boolean newBestDaily) {
        // The three flags follow the score in declaration order: all-time, weekly, daily.
        record("pxPlayOnSubmitLeaderboardScore", id, score, newBestAllTime, newBestWeekly, newBestDaily);
    }

    @Implementation
    protected static void pxPlayOnSubmitLeaderboardScoreFailed(String message) {
        record("pxPlayOnSubmitLeaderboardScoreFailed", message);
    }

    @Implementation
    protected static void pxPlayOnLoadLeaderboardEntries(String id, String json, int start, int count) {
        record("pxPlayOnLoadLeaderboardEntries", id, json, start, count);
    }

    @Implementation
    protected static void pxPlayOnLoadLeaderboardEntriesFailed(String message) {
        record("pxPlayOnLoadLeaderboardEntriesFailed", message);
    }

    @Implementation
    protected static void pxPlayOnLoadLeaderboardPlayerEntries(String id, String json, int start, int count) {
        record("pxPlayOnLoadLeaderboardPlayerEntries", id, json, start, count);
    }

    @Implementation
    protected static void pxPlayOnLoadLeaderboardPlayerEntriesFailed(String message) {
        record("pxPlayOnLoadLeaderboardPlayerEntriesFailed", message);
    }

    @Implementation
    protected static void pxPlayOnLoadLeaderboardPlayerEntry(String id, String json, int start, int count) {
        record("pxPlayOnLoadLeaderboardPlayerEntry", id, json, start, count);
    }

    @Implementation
    protected static void pxPlayOnLoadLeaderboardPlayerEntryFailed(String message) {
        record("pxPlayOnLoadLeaderboardPlayerEntryFailed", message);
    }

    @Implementation
    protected static void pxPlayOnSaveCloudData(String data) {
        record("pxPlayOnSaveCloudData", data);
    }

    @Implementation
    protected static void pxPlayOnSaveCloudDataFailed(String message) {
        record("pxPlayOnSaveCloudDataFailed", message);
    }

    @Implementation
    protected static void pxPlayOnLoadCloudData(String name, String deviceName, long lastModified, byte[] data, int size) {
        // The bytes are decoded as UTF-8 so the log holds readable text rather than an array's
        // identity string; size is logged as passed, not derived from data.
        record("pxPlayOnLoadCloudData", name, deviceName, lastModified, new String(data, StandardCharsets.UTF_8), size);
    }

    @Implementation
    protected static void pxPlayOnLoadCloudDataFailed(String message) {
        record("pxPlayOnLoadCloudDataFailed", message);
    }

    @Implementation
    protected static void pxAuthOnSignInWithGoogle(String idToken, String extra) {
        record("pxAuthOnSignInWithGoogle", idToken, extra);
    }

    @Implementation
    protected static void pxAuthOnSignInWithGoogleFailed(String message) {
        record("pxAuthOnSignInWithGoogleFailed", message);
    }

    // Review, consent, dialogs and notifications
    @Implementation
    protected static void onPXReviewCompleted() {
        record("onPXReviewCompleted");
    }

    @Implementation
    protected static void onPXReviewFailed(String message) {
        record("onPXReviewFailed", message);
    }

    @Implementation
    protected static void onPXTrackingGrantConsentResult(boolean granted) {
        // Logged as "onPXTrackingGrantConsentResult true" or "... false".
        record("onPXTrackingGrantConsentResult", granted);
    }

    // Ads
    @RealObject
    private CommonFunction realCommonFunction;

    /** Recorded, then set as the app sets it. */
    @Implementation
    protected void setAppSessionLock(boolean lock) {
        // Recording comes before the real call, so the lock entry sits in the log ahead of
        // anything logged after it.
        record("setAppSessionLock", lock);
        // Runs CommonFunction's own body through the reflector; calling setAppSessionLock on
        // realCommonFunction directly would land back in this shadow and recurse.
        reflector(CommonFunctionReflector.class, realCommonFunction).setAppSessionLock(lock);
    }

    @ForType(CommonFunction.class)
    interface CommonFunctionReflector {
        @Direct
        void setAppSessionLock(boolean lock);
    }

    @Implementation
    protected static void onAdsInitCompleted(String network) {
        // The network name is logged as passed, for example "onAdsInitCompleted AppLovin".
        record("onAdsInitCompleted", network);
    }

    @Implementation
    protected static void onAdsInterstitialReady() {
        // The ad callbacks take no arguments, so each logs only its name and the tests tell them
        // apart by order alone.
        record("onAdsInterstitialReady");
    }

    @Implementation
    protected static void onAdsInterstitialFailed() {
        record("onAdsInterstitialFailed");
    }

    @Implementation
    protected static void onAdsInterstitialDidClose() {
        record("onAdsInterstitialDidClose");
    }

    @Implementation
    protected static void onAdsInterstitialReward() {
        record("onAdsInterstitialReward");
    }

    @Implementation
    protected static void onAdsVideoReady() {
        record("onAdsVideoReady");
    }

    @Implementation
    protected static void onAdsVideoFailed() {
        record("onAdsVideoFailed");
    }

    @Implementation
    protected static void onAdsVideoDidClose() {
        record("onAdsVideoDidClose");
    }

    @Implementation
    protected static void onAdsVideoReward() {
        record("onAdsVideoReward");
    }
}
