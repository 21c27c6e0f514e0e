package com.dorsatro.gameengine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's side of the engine: records each native callback CommonFunction makes, with its
 * arguments, in the order they came.
 */
@Implements(CommonFunction.class)
public class ShadowCommonFunction {
    public static final List<String> calls = new ArrayList<>();

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name);
        for (Object arg : args) {
            call.append(' ').append(arg);
        }
        calls.add(call.toString());
    }

    @Resetter
    public static void reset() {
        calls.clear();
    }

    // Store

    // Play Games and Google sign-in

    // Review, consent, dialogs and notifications

    // Ads
    @Implementation
    protected void setAppSessionLock(boolean lock) {
        record("setAppSessionLock", lock);
    }

    @Implementation
    protected static void onAdsInitCompleted(String network) {
        record("onAdsInitCompleted", network);
    }

    @Implementation
    protected static void onAdsInterstitialReady() {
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
