/*
 * Receives AppsFlyer subscription validation results: a failure prints its stack trace, and each
 * entry of a response map goes to a PurchaseValidationConsumer of kind 1.
 */
package com.dorsatro.gameengine;

import com.appsflyer.api.PurchaseClient;

import java.util.Map;

public final class SubscriptionResultListener implements PurchaseClient.SubscriptionPurchaseValidationResultListener {
    @Override // com.appsflyer.api.PurchaseClient.SubscriptionPurchaseValidationResultListener
    public final void onFailure(String result, Throwable error) {
        if (error != null) {
            error.printStackTrace();
        }
    }

    @Override // com.appsflyer.api.PurchaseClient.SubscriptionPurchaseValidationResultListener
    public final void onResponse(Object response) {
        // A null response is ignored; a response that is not a Map throws ClassCastException here.
        Map map = (Map) response;
        if (map == null) {
            return;
        }
        map.forEach(new PurchaseValidationConsumer(1));
    }
}
