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
    @Implementation
    protected static void onPXStoreProductsFetched(String json) {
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

    // Review, consent, dialogs and notifications

    // Ads
}
