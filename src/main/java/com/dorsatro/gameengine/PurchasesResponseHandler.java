/*
 * Handles a Play Billing purchase query result for BillingManager, using mode to choose how the
 * returned purchases are used. Modes 1 and 2 announce each purchased and acknowledged item to the
 * store layer and then report the result to the manager. Mode 0 and every other mode pass each
 * purchase to handlePurchase and then count the query as finished.
 */
package com.dorsatro.gameengine;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final int mode;
    public final BillingManager billing;

    public PurchasesResponseHandler(BillingManager billing, int mode) {
        this.mode = mode;
        this.billing = billing;
    }

    // --- 1. 購入クエリ（handlePurchase 呼び出し） ---
    private void handleInitialQuery(BillingResult billingResult, List<Purchase> purchases) {
        BillingManager bm = billing;
        // Each returned purchase goes through handlePurchase before the pending query count is
        // lowered.
        for (Purchase purchase : purchases) {
            bm.handlePurchase(purchase);
        }
        // The counter is lowered and checked under the manager's monitor, so concurrent responses
        // cannot interleave between the decrement and the idle check.
        synchronized (bm) {
            bm.pendingPurchaseQueries--;
            bm.notifyPurchasesDoneIfIdle();
        }
    }

    // --- 2. 復元クエリ（acknowledged のみ通知） ---
    private void handleRestoreQuery(BillingResult billingResult, List<Purchase> purchases) {
        BillingManager bm = billing;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                // Pending or unacknowledged purchases are skipped, so only completed entitlements
                // are announced.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {
                    String purchaseJson = bm.buildPurchaseJson(purchase);
                    if (CommonFunction.getInstance().pxStoreGetCallback()) {
                        CommonFunction.onPXStoreProductEntitled(purchaseJson);
                    }
                }
            }
        }
        // This runs whatever the response code, so the manager also hears about failed queries.
        bm.onRestorePurchasesResult(billingResult);
    }

    // --- ディスパッチ ---
    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        switch (mode) {
            case 0:
                handleInitialQuery(billingResult, purchases);
                break;
            case 1:
                handleRestoreQuery(billingResult, purchases);
                break;
            case 2:
                handleRestoreQuery(billingResult, purchases);
                break;
            default:
                handleInitialQuery(billingResult, purchases);
                break;
        }
    }
}
