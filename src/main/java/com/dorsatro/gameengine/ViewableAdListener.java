/*
 * Serves two callbacks and reads target according to which one fires. As a purchase query
 * listener, target is a BillingManager: each purchased and acknowledged item is added to
 * restoredTokens and, when notify is set, announced to the store layer, and then the result goes
 * to onRestorePurchasesResult. As a viewability listener, target is an ADGNativeAdController and
 * the change is forwarded with notify as the first argument.
 */
package com.dorsatro.gameengine;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.socdm.d.adgeneration.nativead.ADGNativeAdController;
import com.socdm.d.adgeneration.viewable.OnViewableChangeListener;

import java.util.List;

public final class ViewableAdListener implements PurchasesResponseListener, OnViewableChangeListener {

    /**
     * Used by both roles: it decides whether restored items are announced, or it is the first
     * value passed to the controller.
     */
    public final boolean notify;
    public final Object target;
    public final int mode;

    public ViewableAdListener(int mode, Object target, boolean notify) {
        this.mode = mode;
        this.target = target;
        this.notify = notify;
    }

    private void handleRestore(BillingResult billingResult, List<Purchase> purchases) {
        BillingManager bm = (BillingManager) target;
        for (Purchase purchase : purchases) {
            // Only purchased and acknowledged items are kept, so pending ones stay out of
            // restoredTokens.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {
                bm.restoredTokens.add(purchase); // restoredPurchasesに付け足し

                if (notify) {
                    String purchaseJson = bm.buildPurchaseJson(purchase);
                    if (CommonFunction.getInstance().pxStoreGetCallback()) {
                        CommonFunction.onPXStoreProductEntitled(purchaseJson);
                    }
                }
            }
        }
    }

    private void handleRefresh(BillingResult billingResult, List<Purchase> purchases) {
        BillingManager bm = (BillingManager) target;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {
                bm.restoredTokens.add(purchase); // restoredPurchasesに付け足し

                if (notify) {
                    String purchaseJson = bm.buildPurchaseJson(purchase);
                    if (CommonFunction.getInstance().pxStoreGetCallback()) {
                        CommonFunction.onPXStoreProductEntitled(purchaseJson);
                    }
                }
            }
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Mode 0 and every other mode run the same steps on the purchases.
        switch (mode) {
            case 0: handleRestore(billingResult, purchases); break;
            default: handleRefresh(billingResult, purchases); break;
        }
        ((BillingManager) target).onRestorePurchasesResult(billingResult);
    }

    @Override
    public void onViewableChanged(boolean isViewable, String tag) {
        ADGNativeAdController controller = (ADGNativeAdController) target;
        controller.b(notify, isViewable, tag);
    }
}
