/*
 * Visits one String-keyed entry of an AppsFlyer validation map: kind 0 reads the value as an
 * in-app purchase result and any other kind as a subscription result, taking the purchase on
 * success and the failure data otherwise.
 */
package com.dorsatro.gameengine;

import com.appsflyer.internal.models.InAppPurchaseValidationResult;
import com.appsflyer.internal.models.SubscriptionValidationResult;

import java.util.function.BiConsumer;

public final class PurchaseValidationConsumer implements BiConsumer {

    // 0: in-app purchase results, otherwise subscription results
    public final int kind;

    public PurchaseValidationConsumer(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        // kind must match the map's value type: InAppPurchaseResultListener passes 0 and
        // SubscriptionResultListener passes 1, and a mismatched value throws ClassCastException at
        // the cast.
        switch (this.kind) {
            case 0:
                String inAppKey = (String) key;
                InAppPurchaseValidationResult inAppPurchaseValidationResult = (InAppPurchaseValidationResult) value;
                if (inAppPurchaseValidationResult.getSuccess()) {
                    inAppPurchaseValidationResult.getProductPurchase();
                    return;
                } else {
                    inAppPurchaseValidationResult.getFailureData();
                    return;
                }
            default:
                String subscriptionKey = (String) key;
                SubscriptionValidationResult subscriptionValidationResult = (SubscriptionValidationResult) value;
                if (subscriptionValidationResult.getSuccess()) {
                    subscriptionValidationResult.getSubscriptionPurchase();
                    return;
                } else {
                    subscriptionValidationResult.getFailureData();
                    return;
                }
        }
    }
}
