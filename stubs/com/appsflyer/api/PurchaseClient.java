// Stands in for the AppsFlyer purchase connector, which sends purchases to AppsFlyer's servers for validation; no server is reached here, so it validates nothing and reports nothing.
package com.appsflyer.api;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class PurchaseClient {
    private final InAppPurchaseValidationResultListener inAppListener;
    private final SubscriptionPurchaseValidationResultListener subscriptionListener;
    private final InAppPurchaseEventDataSource inAppDataSource;
    private final SubscriptionPurchaseEventDataSource subscriptionDataSource;
    private boolean observing;

    private PurchaseClient(Builder builder) {
        inAppListener = builder.inAppListener;
        subscriptionListener = builder.subscriptionListener;
        inAppDataSource = builder.inAppDataSource;
        subscriptionDataSource = builder.subscriptionDataSource;
    }

    /**
     * Only sets a flag; the real client watches Google Play Billing purchases and reports them to
     * AppsFlyer, so here no listener or data source is ever called.
     */
    public void startObservingTransactions() {
        observing = true;
    }

    public interface InAppPurchaseValidationResultListener {
        void onResponse(Object result);

        void onFailure(String result, Throwable error);
    }

    public interface SubscriptionPurchaseValidationResultListener {
        void onResponse(Object result);

        void onFailure(String result, Throwable error);
    }

    public interface InAppPurchaseEventDataSource {
        Map onNewPurchases(List purchaseEvents);
    }

    public interface SubscriptionPurchaseEventDataSource {
        Map onNewPurchases(List purchaseEvents);
    }

    public static final class Builder {
        private InAppPurchaseValidationResultListener inAppListener;
        private SubscriptionPurchaseValidationResultListener subscriptionListener;
        private InAppPurchaseEventDataSource inAppDataSource;
        private SubscriptionPurchaseEventDataSource subscriptionDataSource;

        /**
         * Context and store are ignored, unlike the real builder.
         */
        public Builder(Context context, Store store) {
        }

        public Builder setInAppValidationResultListener(InAppPurchaseValidationResultListener listener) {
            inAppListener = listener;
            return this;
        }

        public Builder setSubscriptionValidationResultListener(SubscriptionPurchaseValidationResultListener listener) {
            subscriptionListener = listener;
            return this;
        }

        public Builder setInAppPurchaseEventDataSource(InAppPurchaseEventDataSource dataSource) {
            inAppDataSource = dataSource;
            return this;
        }

        public Builder setSubscriptionPurchaseEventDataSource(SubscriptionPurchaseEventDataSource dataSource) {
            subscriptionDataSource = dataSource;
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient(this);
        }
    }
}
