/*
 * Checks BillingManager against a Play Billing client whose catalogue and owned purchases the test
 * fills in. Products are configured as a JSON map from engine item name to store id and type.
 * Fetching reports the products with prices converted from micros, and purchasing opens the
 * store's flow and maps each response code to an engine callback. Querying or restoring purchases
 * reports owned items before a completion callback. Results reach the engine as CommonFunction
 * calls recorded by ShadowCommonFunction, and setUp gives every test a new BillingManager
 * singleton.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.dorsatro.candymaker2x.AppActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCommonFunction.class)
public class BillingManagerTest {
    /**
     * The engine-facing names gems and vip are the keys; gems is a consumable one-time product and
     * vip a subscription.
     */
    private static final String CONFIG =
            "{\"gems\":{\"storeId\":\"gems_100\",\"type\":\"consumable\"},\"vip\":{\"storeId\":\"vip_month\",\"type\":\"subs\"}}";

    private BillingManager billing;

    @Before
    public void setUp() {
        // Clearing the singleton field makes getInstance build a new manager, so no connection or
        // restored tokens carry over between tests.
        BillingManager.instance = null;
        ShadowCommonFunction.calls.clear();
        // Store callbacks are switched on so results are reported to the engine.
        CommonFunction.getInstance().pxStoreCallback = true;
        billing = BillingManager.getInstance();
        // The item ids the engine hands in, parsed as the app parses them.
        billing.productConfigs = new Gson().fromJson(CONFIG, new ResponseMapTypeToken().getType());
    }

    /** Starts the app, which connects the store; returns the store with its two products. */
    private BillingClient startStore() {
        // Starting the activity connects billingClient; the products are then added to the client
        // it created.
        Robolectric.buildActivity(AppActivity.class).setup();
        BillingClient store = billing.billingClient;
        // Prices are given in micros: 1_990_000 is 1.99 USD.
        store.catalogue.add(new ProductDetails("gems_100", "inapp", "100 Gems", "A pile of gems",
                new ProductDetails.OneTimePurchaseOfferDetails(1_990_000, "USD"), null));
        // The subscription's price comes from its only pricing phase: 4_500_000 micros is 4.5 EUR,
        // for a one-month period (P1M).
        store.catalogue.add(new ProductDetails("vip_month", "subs", "VIP", "Monthly VIP", null,
                List.of(new ProductDetails.SubscriptionOfferDetails("vip-monthly-offer", new ProductDetails.PricingPhases(
                        List.of(new ProductDetails.PricingPhase(4_500_000, "EUR", "P1M")))))));
        // Start-up callbacks are dropped so each test sees only its own.
        ShadowCommonFunction.calls.clear();
        return store;
    }

    /**
     * The JSON has purchaseState 1 and the given acknowledged flag, with order id GPA.1 and token
     * t-<product> for every purchase; the second argument is the signature string.
     */
    private static Purchase purchase(String product, boolean acknowledged) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"productIds\":[\"" + product + "\"],\"purchaseToken\":\"t-"
                + product + "\",\"purchaseState\":1,\"acknowledged\":" + acknowledged + "}", "c2lnbmF0dXJl");
    }

    private static Map<String, Map<String, Object>> byName(String call) {
        // Each recorded call is a callback name, a space and a JSON array; the items are indexed
        // by their name field.
        List<Map<String, Object>> items = new Gson().fromJson(call.substring(call.indexOf(' ') + 1),
                new TypeToken<List<Map<String, Object>>>() {}.getType());
        Map<String, Map<String, Object>> named = new java.util.HashMap<>();
        for (Map<String, Object> item : items) {
            named.put((String) item.get("name"), item);
        }
        return named;
    }

    @Test
    public void fetchesTheProductListWithPrices() {
        startStore();

        // The engine passes the same JSON that configured the products.
        CommonFunction.pxStoreFetchProducts(CONFIG);

        List<String> calls = ShadowCommonFunction.calls;
        assertEquals(2, calls.size());
        assertTrue(calls.get(0).startsWith("onPXStoreProductsFetched "));
        Map<String, Map<String, Object>> products = byName(calls.get(0));
        assertEquals("gems_100", products.get("gems").get("storeId"));
        assertEquals("consumable", products.get("gems").get("type"));
        assertEquals("100 Gems", products.get("gems").get("title"));
        // 1_990_000 micros gives "1.99" and 4_500_000 gives "4.5", so trailing zeros are dropped.
        assertEquals("1.99", products.get("gems").get("price"));
        assertEquals("USD", products.get("gems").get("currencyCode"));
        assertEquals("4.5", products.get("vip").get("price"));
        assertEquals("EUR", products.get("vip").get("currencyCode"));
        // With nothing restored yet, the fetch is followed by a restore of what the user owns.
        assertEquals("onPXStoreProductPurchasesRestoreCompleted", calls.get(1));
    }

    @Test
    public void fetchFailsWhileBillingIsNotConnected() {
        // Nothing started the activity here, so the client never connected and the query fails at
        // once with a single callback.
        billing.queryProductDetails();

        assertEquals(List.of("onPXStoreProductsFetchFailed Google Play Billing is not connected."),
                ShadowCommonFunction.calls);
    }

    @Test
    public void buysAFetchedItemThroughTheStoresPurchaseSheet() throws Exception {
        BillingClient store = startStore();
        CommonFunction.pxStoreFetchProducts(CONFIG);
        ShadowCommonFunction.calls.clear();

        // The engine name gems resolves to the store id gems_100 for the flow.
        CommonFunction.pxStorePurchase("gems");
        assertEquals("gems_100", store.purchaseFlow.getProductId());
        Purchase bought = purchase("gems_100", false);
        // An OK result carrying this purchase is reported as invalid, so the purchase goes no
        // further.
        store.completePurchaseFlow(BillingResponseCode.OK, bought);
        CommonFunction.pxStorePurchase("vip");
        assertEquals("vip_month", store.purchaseFlow.getProductId());
        // USER_CANCELED maps to the canceled callback, while ERROR gives Response code 6 with an
        // empty message.
        store.completePurchaseFlow(BillingResponseCode.USER_CANCELED, null);
        CommonFunction.pxStorePurchase("vip");
        store.completePurchaseFlow(BillingResponseCode.ERROR, null);
        // An item name that is not in the config fails without opening a flow.
        CommonFunction.pxStorePurchase("coins");

        assertEquals(List.of("onPXStoreProductPurchaseFailed Invalid purchase.",
                "onPXStoreProductPurchaseCanceled",
                "onPXStoreProductPurchaseFailed Response code 6: ",
                "onPXStoreProductPurchaseFailed Unknown product coins."), ShadowCommonFunction.calls);
        // purchaseFlow is null after the last completion, and the unknown product did not open a
        // new one.
        assertNull(store.purchaseFlow);
        // A purchase that fails the signature check is neither consumed nor acknowledged.
        assertTrue(store.purchases.contains(bought));
        assertFalse(bought.isAcknowledged());
        assertTrue(billing.pendingConsumes.isEmpty());
    }

    @Test
    public void unfinishedPurchasesAreCheckedThenPurchaseCompletedIsReported() throws Exception {
        BillingClient store = startStore();
        // An unacknowledged purchase the user already owns.
        store.purchases.add(purchase("gems_100", false));

        billing.queryPurchases();

        // Its signature fails, yet the query still ends with the completed callback.
        assertEquals(List.of("onPXStoreProductPurchaseFailed Invalid purchase.",
                "onPXStoreProductPurchaseCompleted"), ShadowCommonFunction.calls);
    }

    @Test
    public void restoreReportsEachOwnedPurchaseThenCompletes() throws Exception {
        BillingClient store = startStore();
        // One acknowledged subscription and one unacknowledged consumable are owned.
        store.purchases.add(purchase("vip_month", true));
        store.purchases.add(purchase("gems_100", false));

        // With nothing restored yet, a details query also runs the restore, as in the fetch test.
        billing.queryProductDetails();

        List<String> calls = ShadowCommonFunction.calls;
        assertEquals(3, calls.size());
        // Of the three calls, the vip entitlement is the second and the restore completion the
        // last.
        assertTrue(calls.get(1).startsWith("onPXStoreProductEntitled "));
        Map<String, Object> vip = byName(calls.get(1)).get("vip");
        // The entitlement carries the order id as transactionId and the signature string as
        // cipheredReceipt.
        assertEquals("GPA.1", vip.get("transactionId"));
        assertEquals("c2lnbmF0dXJl", vip.get("cipheredReceipt"));
        assertEquals("onPXStoreProductPurchasesRestoreCompleted", calls.get(2));
        // Only one token is kept as restored.
        assertEquals(1, billing.restoredTokens.size());
    }

    @Test
    public void restoreFailsOnceWhenTheStoreIsUnreachable() {
        // A client built fresh here was never connected, so the restore meets response code -1,
        // service not connected.
        billing.billingClient = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener(billing).build();

        CommonFunction.pxStoreRestorePurchases();

        assertEquals(List.of("onPXStoreProductPurchasesRestoreFailed Response code -1: Service not connected."),
                ShadowCommonFunction.calls);
    }
}
