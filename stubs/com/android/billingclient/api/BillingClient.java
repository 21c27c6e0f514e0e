// Stands in for Google Play Billing's client. No Play Store runs here: the store is this object,
// which offers only the products listed in catalogue and owns nothing until a test's own call adds
// a purchase (to purchases, or through completePurchaseFlow, which ends the purchase sheet that
// launchBillingFlow opened for purchaseFlow). It answers at once, on the caller's thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public final List<ProductDetails> catalogue = new ArrayList<>();
    public final List<Purchase> purchases = new ArrayList<>();
    /** The product whose purchase sheet is open, if any. */
    public ProductDetails purchaseFlow;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This connects at once and never calls onBillingServiceDisconnected, unlike Play Billing,
     * which binds to the Play Store service and can lose that connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /** Opens the purchase sheet of the first product; a subscription needs the offer to buy. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingFlowParams.ProductDetailsParams product = params.getProductDetailsParamsList().get(0);
        BillingResult result = result();
        // Play Billing rejects a subscription with no offer token when its ProductDetailsParams
        // are built; this stub accepts it there and reports DEVELOPER_ERROR only when the flow is
        // launched.
        if (ready && product.getProductDetails().getProductType().equals("subs") && product.getOfferToken() == null) {
            result = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "An offer token is required.");
        }
        if (result.getResponseCode() == BillingResponseCode.OK) {
            purchaseFlow = product.getProductDetails();
        } else {
            listener.onPurchasesUpdated(result, null);
        }
        return result;
    }

    /** The user finished a purchase flow: a purchase the store made, or the code it ended with. */
    public void completePurchaseFlow(int responseCode, Purchase purchase) {
        purchaseFlow = null;
        if (responseCode == BillingResponseCode.OK) {
            purchases.add(purchase);
        }
        listener.onPurchasesUpdated(new BillingResult(responseCode, ""),
                responseCode == BillingResponseCode.OK ? List.of(purchase) : null);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                for (ProductDetails details : catalogue) {
                    if (details.getProductId().equals(product.getProductId())
                            && details.getProductType().equals(product.getProductType())) {
                        found.add(details);
                    }
                }
            }
        }
        l.onProductDetailsResponse(result(), new QueryProductDetailsResult(found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> owned = new ArrayList<>();
        if (ready) {
            for (Purchase purchase : purchases) {
                if (typeOf(purchase).equals(params.getProductType())) {
                    owned.add(purchase);
                }
            }
        }
        l.onQueryPurchasesResponse(result(), owned);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Purchase purchase = find(params.getPurchaseToken());
        if (purchase != null) {
            purchases.remove(purchase);
        }
        l.onConsumeResponse(settled(purchase), params.getPurchaseToken());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase purchase = find(params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        l.onAcknowledgePurchaseResponse(settled(purchase));
    }

    private BillingResult result() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }

    private BillingResult settled(Purchase purchase) {
        if (!ready || purchase != null) {
            return result();
        }
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
    }

    private Purchase find(String token) {
        for (Purchase purchase : purchases) {
            if (ready && purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private String typeOf(Purchase purchase) {
        for (ProductDetails details : catalogue) {
            if (purchase.getProducts().contains(details.getProductId())) {
                return details.getProductType();
            }
        }
        return "inapp";
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This builds without pending purchases being enabled, while Play Billing's build requires
         * that and throws without it.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
