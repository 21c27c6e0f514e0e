/*
 * Completes one purchase for a BillingManager: mode 0 consumes it and any other mode acknowledges
 * it.
 */
package com.dorsatro.gameengine;

import com.android.billingclient.api.Purchase;

public final class PurchaseCompletionTask implements Runnable {
    public final Purchase purchase;
    public final BillingManager owner;
    public final int mode;

    public PurchaseCompletionTask(BillingManager manager, Purchase purchase, int mode) {
        this.mode = mode;
        this.owner = manager;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The purchase is removed from the manager's pending list before the consume call
                // is made; the acknowledge branch below does the same with pendingAcks.
                owner.pendingConsumes.remove(purchase);
                owner.consumePurchase(purchase);
                break;
            default:
                owner.pendingAcks.remove(purchase);
                owner.acknowledgePurchase(purchase);
                break;
        }
    }

}
