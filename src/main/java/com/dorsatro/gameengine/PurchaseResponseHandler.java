/*
 * Receives Play Billing results for consuming or acknowledging one purchase of a BillingManager.
 * On OK it drops the purchase from the matching pending list and sends its JSON to the store
 * callback, if one is registered. It then lets the manager signal completion once idle; an
 * acknowledgement also calls restorePurchases(false) first. Any other response code retries the
 * same operation 3 seconds later through PurchaseCompletionTask on the manager's main handler.
 */
package com.dorsatro.gameengine;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

public final class PurchaseResponseHandler implements ConsumeResponseListener, AcknowledgePurchaseResponseListener {
    public final BillingManager store;
    public final Purchase purchase;

    public PurchaseResponseHandler(BillingManager store, Purchase purchase) {
        this.store = store;
        this.purchase = purchase;
    }

    @Override
    public final void onConsumeResponse(BillingResult result, String token) {
        if (result.getResponseCode() == BillingResponseCode.OK) {
            // Removing it before notifyPurchasesDoneIfIdle lets that check see this purchase as
            // finished.
            this.store.pendingConsumes.remove(this.purchase);
            String json = this.store.buildPurchaseJson(this.purchase);
            CommonFunction main = CommonFunction.getInstance();

            boolean hasCallback = main.pxStoreGetCallback();
            if (hasCallback) {
                CommonFunction.onPXStoreProductPurchased(json);
            }

            this.store.notifyPurchasesDoneIfIdle();
        } else {
            // Mode 0 marks the retry as a consume. The purchase stays in pendingConsumes until a
            // retry succeeds.
            BillingManager.mainHandler.postDelayed(new PurchaseCompletionTask(this.store, this.purchase, 0), 3000);
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result.getResponseCode() == BillingResponseCode.OK) {
            this.store.pendingAcks.remove(this.purchase);
            String json = this.store.buildPurchaseJson(this.purchase);
            CommonFunction main = CommonFunction.getInstance();

            boolean hasCallback = main.pxStoreGetCallback();
            if (hasCallback) {
                CommonFunction.onPXStoreProductPurchased(json);
            }

            this.store.restorePurchases(false);
            this.store.notifyPurchasesDoneIfIdle();
        } else {
            // Mode 1 marks the retry as an acknowledgement. The purchase stays in pendingAcks
            // while retries repeat.
            BillingManager.mainHandler.postDelayed(new PurchaseCompletionTask(this.store, this.purchase, 1), 3000);
        }
    }
}
