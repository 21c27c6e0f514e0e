/*
 * Connects Google Play Billing to the engine's store callbacks in CommonFunction through one
 * shared instance. queryProductDetails sends one product-details query for each product type found
 * in productConfigs. When the last answer arrives, the cached details become a JSON product list,
 * and a restore starts if no restored tokens exist yet. Purchase updates go through
 * handlePurchase, which consumes or acknowledges each purchase, while pending sets stop duplicate
 * requests. Counters are set before the async queries go out, so the result handlers can tell when
 * every answer is in; each notification is sent only when pxStoreGetCallback returns true.
 */
package com.dorsatro.gameengine;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appsflyer.api.PurchaseClient;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class BillingManager
        implements ProductDetailsResponseListener, PurchasesUpdatedListener {
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Created lazily by getInstance and shared by every caller.
   */
  public static BillingManager instance;
  public final HashSet restoredTokens;
  /**
   * Holds purchases whose consume or acknowledge request is in flight. A purchase already in a set
   * is not sent again, and while either set is non-empty, notifyPurchasesDoneIfIdle stays silent.
   */
  public final HashSet pendingConsumes;
  public final HashSet pendingAcks;
  public boolean connecting;
  public boolean queryFinished;
  // Item id mapped to store product id and type
  public Map productConfigs;
  /**
   * Maps a store product id to the ProductDetails from the latest query round. It is cleared when
   * each round starts, and buildPurchaseJson skips any product missing from it.
   */
  public final HashMap productDetailsMap;
  public String restoreError;
  public BillingClient billingClient;
  public boolean billingReady;
  public long lastQueryTime;
  /**
   * Count the async answers still outstanding for each kind of query. Handlers decrement them, and
   * zero marks the round as finished.
   */
  public int pendingProductQueries;
  public int pendingPurchaseQueries;
  public int pendingRestoreQueries;
  public PurchaseClient purchaseClient;

  public BillingManager() {
    connecting = false;
    queryFinished = true;
    productConfigs = new HashMap();
    productDetailsMap = new HashMap();
    restoredTokens = new HashSet();
    pendingConsumes = new HashSet();
    pendingAcks = new HashSet();
    pendingProductQueries = 0;
    pendingRestoreQueries = 0;
    restoreError = null;

    billingClient = null;
    billingReady = false;
    lastQueryTime = 0L;
    pendingPurchaseQueries = 0;

    purchaseClient = null;
  }

  /**
   * Synchronized so that two threads calling at the same time cannot each create an instance.
   */
  synchronized public static BillingManager getInstance() {
    if (instance == null)
      instance = new BillingManager();
    return instance;
  }

  public void acknowledgePurchase(Purchase p) {
    // Returns early if the same Purchase object already has an acknowledge request outstanding.
    if (pendingAcks.contains(p))
      return;
    pendingAcks.add(p);
    billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(),
            new PurchaseResponseHandler(this, p));
  }

  public void notifyPurchasesDoneIfIdle() {
    // Reports completion only when a purchase query round has begun (queryFinished is false) and
    // no purchase queries, consumes or acknowledgements remain.
    if (pendingPurchaseQueries > 0 || !pendingConsumes.isEmpty() || !pendingAcks.isEmpty()
            || queryFinished) {
      return;
    }
    CommonFunction.onPXStoreProductPurchaseCompleted();
  }

  public void queryPurchases() {
    if (billingClient == null || !billingClient.isReady()) {
      return;
    }

    // Set to 2 before either request is sent, so the first answer cannot bring it to zero. The two
    // handlers are tagged 0 for inapp and 3 for subs.
    pendingPurchaseQueries = 2;
    queryFinished = false;
    billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
            new PurchasesResponseHandler(this, 0));

    billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("subs").build(),
            new PurchasesResponseHandler(this, 3));
  }

  public void consumePurchase(Purchase p) {
    if (pendingConsumes.contains(p))
      return;
    pendingConsumes.add(p);
    billingClient.consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(),
            new PurchaseResponseHandler(this, p));
  }

  public void queryProductDetails() {
    if (billingClient == null || !billingClient.isReady()) {
      if (CommonFunction.getInstance().pxStoreGetCallback()) {
        CommonFunction.onPXStoreProductsFetchFailed(
                "Google Play Billing is not connected.");
      }
      return;
    }

    List<QueryProductDetailsParams.Product> inAppProducts = new ArrayList<>();
    List<QueryProductDetailsParams.Product> subsProducts = new ArrayList<>();
    // Consumable and non-consumable items both count as the inapp type, and subscriptions as subs.
    for (Map.Entry<String, PurchaseItemDto> entry : (Set<Map.Entry<String, PurchaseItemDto>>) productConfigs.entrySet()) {
      String sku = entry.getValue().storeId;
      ProductType type = entry.getValue().type;
      switch (type) {
        case consumable:
        case non_consumable:
          inAppProducts.add(QueryProductDetailsParams.Product.newBuilder()
                  .setProductId(sku).setProductType("inapp").build());
          break;
        case subs:
          subsProducts.add(QueryProductDetailsParams.Product.newBuilder()
                  .setProductId(sku).setProductType("subs").build());
          break;
      }
    }

    // The old details are cleared and the counter is set to the number of requests about to go out
    // (0, 1 or 2), all before any request starts.
    productDetailsMap.clear();
    pendingProductQueries = 0;
    if (!inAppProducts.isEmpty()) {
      ++pendingProductQueries;
    }
    if (!subsProducts.isEmpty()) {
      ++pendingProductQueries;
    }

    // With nothing configured, an empty list is reported at once and no query is sent.
    if (pendingProductQueries == 0) {
      if (CommonFunction.getInstance().pxStoreGetCallback()) {
        CommonFunction.onPXStoreProductsFetched("[]");   // Empty
      }
      return;
    }

    // This object listens for both queries, so onProductDetailsResponse merges their answers into
    // productDetailsMap.
    if (!inAppProducts.isEmpty()) {
      QueryProductDetailsParams queryProductDetailsParams =
              QueryProductDetailsParams.newBuilder().setProductList(inAppProducts).build();
      billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);
    }
    if (!subsProducts.isEmpty()) {
      QueryProductDetailsParams queryProductDetailsParams =
              QueryProductDetailsParams.newBuilder().setProductList(subsProducts).build();
      billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);
    }
  }

  public String buildPurchaseJson(Purchase purchase) {
    List<StoreProductDto> productJSONs = new ArrayList<>();
    List<String> ids = purchase.getProducts();
    // A purchase can list several products. Each becomes one entry, but only if its details are
    // cached and a config entry matches its store id.
    for (String productSku : ids) {
      ProductDetails sd = (ProductDetails) productDetailsMap.get(productSku);
      if (sd == null) {
        continue;
      }
      ProductType purchaseType;
      String itemID = "";
      purchaseType = ProductType.consumable;
      // Reverse lookup from store id to item id that takes the first matching config entry. With
      // no match, itemID stays empty and the product is skipped.
      for (Map.Entry<String, PurchaseItemDto> e : (Set<Map.Entry<String, PurchaseItemDto>>) productConfigs.entrySet()) {
        PurchaseItemDto ci = e.getValue();
        if (productSku.equals(ci.storeId)) {
          itemID = e.getKey();
          purchaseType = ci.type;
          break;
        }
      }
      if (itemID.isEmpty()) {
        continue;
      }
      StoreProductDto json = new StoreProductDto(0);
      json.name = itemID;
      json.storeId = sd.getProductId();
      json.type = purchaseType.name();
      json.title = sd.getTitle();
      json.description = sd.getDescription();
      double price = 0.0;
      // Prices come in micros, so 1990000 becomes 1.99. The "0" pattern with English symbols and
      // up to 340 fraction digits gives "1.99" on every locale, "2" for 2000000, and no grouping
      // separators.
      DecimalFormat priceFormat =
              new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
      priceFormat.setMaximumFractionDigits(340);
      switch (purchaseType) {
        case consumable:
        case non_consumable:
          ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                  sd.getOneTimePurchaseOfferDetails();
          if (offerDetails != null) {
            price = offerDetails.getPriceAmountMicros() / 1000000.0;
          }
          json.price = priceFormat.format(price);
          json.currencyCode = (offerDetails != null) ?
                  offerDetails.getPriceCurrencyCode() : "";
          break;
        case subs:
          List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails =
                  sd.getSubscriptionOfferDetails();
          if (subscriptionOfferDetails != null) {
            ProductDetails.PricingPhase thePricingPhase =
                    subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList().get(0);
            price = thePricingPhase.getPriceAmountMicros() / 1000000.0;
          }
          json.price = priceFormat.format(price);
          json.currencyCode = (subscriptionOfferDetails != null) ?
                  subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode()
                  : "";
          break;
      }
      long expiryTimestamp = 0L;
      switch (purchaseType) {
        case non_consumable:
          // Non-consumables never expire
          expiryTimestamp = 20991231235959L;
          break;
        case subs:
          // Advance from the purchase time by billing periods until past the current time
          Date ct = new Date(purchase.getPurchaseTime());
          Calendar cal = Calendar.getInstance();
          cal.setTime(ct);
          Date today = new Date();
          // If the purchase time is not before now, the loop never runs and the expiry stays 0.
          while (cal.getTime().before(today)) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetails =
                    sd.getSubscriptionOfferDetails();
            if (offerDetails != null) {
              String period =
                      offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
              switch (period) {
                case "P1W":
                  cal.add(Calendar.HOUR, 168);
                  break;
                case "P1M":
                  cal.add(Calendar.MONTH, 1);
                  break;
                case "P3M":
                  cal.add(Calendar.MONTH, 3);
                  break;
                case "P6M":
                  cal.add(Calendar.MONTH, 6);
                  break;
                case "P1Y":
                  cal.add(Calendar.YEAR, 1);
                  break;
              }
              // The date is written as yyyyMMddHHmmss digits and parsed into a long, so later
              // expiries compare as larger numbers.
              expiryTimestamp =
                      Long.parseLong(DateFormat.format("yyyyMMddHHmmss", cal.getTime()).toString());
            }
          }
          break;
      }
      json.expiryTimestamp = expiryTimestamp;
      json.transactionId = purchase.getOrderId();
      json.cipheredReceipt = purchase.getSignature();
      json.receipt = purchase.getOriginalJson();
      productJSONs.add(json);
    }
    // Returns "[]" when no product matched, and "" if Gson throws.
    String response = "";
    try {
      com.google.gson.Gson gson = new com.google.gson.Gson();
      response = gson.toJson(productJSONs);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  synchronized public void onRestorePurchasesResult(BillingResult result) {
    // Only the first failure is kept, so a later successful answer cannot hide it.
    boolean restoreOk = (result.getResponseCode() == BillingClient.BillingResponseCode.OK);
    if (!restoreOk && restoreError == null) {
      restoreError = result.toString();
    }
    --pendingRestoreQueries;
    // Waits until both the inapp and subs answers have arrived before reporting anything.
    if (pendingRestoreQueries > 0) {
      return;
    }
    if (!CommonFunction.getInstance().pxStoreGetCallback()) {
      return;
    }
    if (restoreError == null) {
      CommonFunction.onPXStoreProductPurchasesRestoreCompleted();
    } else {
      CommonFunction.onPXStoreProductPurchasesRestoreFailed(restoreError);
    }
  }

  public void handlePurchase(Purchase p) {
    // If the static check given the purchase's original JSON and signature returns false, the
    // purchase is reported as failed and is neither consumed nor acknowledged.
    if (!com.facebook.imagepipeline.nativecode.b_2.n(p.getOriginalJson(), p.getSignature())) {
      if (CommonFunction.getInstance().pxStoreGetCallback()) {
        CommonFunction.onPXStoreProductPurchaseFailed("Invalid purchase.");
      }
      return;
    }

    // Only purchases in the PURCHASED state are processed; pending ones are left untouched here.
    if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
      boolean consumable = true;
      // The purchase counts as consumable unless one of its products matches a config whose type
      // is not consumable. Products with no matching config leave it consumable.
      for (String productSku : p.getProducts()) {
        for (PurchaseItemDto i : (Iterable<PurchaseItemDto>) productConfigs.values()) {
          if (productSku.equals(i.storeId)) {
            if (i.type != ProductType.consumable) {
              consumable = false;
            }
            break;
          }
        }
      }
      if (consumable) {
        consumePurchase(p);
      } else if (!p.isAcknowledged()) {
        acknowledgePurchase(p);
      }
    }
  }

  public void restorePurchases(boolean refresh) {
    // Resets the restore state. billingClient must already be set, because no null or readiness
    // check is made here.
    restoredTokens.clear();
    restoreError = null;
    // The counter is set to 2 before either query is sent. The listeners are tagged 1 for inapp
    // and 0 for subs, and each is passed the refresh flag.
    pendingRestoreQueries = 2;
    billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
            new ViewableAdListener(1, this, refresh));
    billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("subs").build(),
            new ViewableAdListener(0, this, refresh));
  }

  @Override
  public void onProductDetailsResponse(BillingResult result,
                                       QueryProductDetailsResult productDetailsResult) {
    String json = "";
    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      // The counter drops only on an OK answer.
      --pendingProductQueries;
      for (ProductDetails details : productDetailsResult.getProductDetailsList()) {
        productDetailsMap.put(details.getProductId(), details);
      }
      if (pendingProductQueries == 0) {
        List<StoreProductDto> productJSONs = new ArrayList<>();
        // Builds the catalog from every cached detail, so after the final answer it covers both
        // product types.
        for (ProductDetails sd : (Iterable<ProductDetails>) productDetailsMap.values()) {
          ProductType purchaseType;
          String itemID = "";
          purchaseType = ProductType.consumable;
          for (Map.Entry<String, PurchaseItemDto> entry : (Set<Map.Entry<String, PurchaseItemDto>>) productConfigs.entrySet()) {
            PurchaseItemDto ci = entry.getValue();
            if (sd.getProductId().equals(ci.storeId)) {
              itemID = entry.getKey();
              purchaseType = ci.type;
              break;
            }
          }
          if (itemID.isEmpty()) {
            continue;
          }
          StoreProductDto theStoreProductDto = new StoreProductDto(0);
          theStoreProductDto.name = itemID;
          theStoreProductDto.storeId = sd.getProductId();
          theStoreProductDto.type = purchaseType.name();
          theStoreProductDto.title = sd.getTitle();
          theStoreProductDto.description = sd.getDescription();
          double price = 0.0;
          DecimalFormat priceFormat =
                  new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
          priceFormat.setMaximumFractionDigits(340);
          switch (purchaseType) {
            case consumable:
            case non_consumable:
              ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                      sd.getOneTimePurchaseOfferDetails();
              if (offerDetails != null) {
                price = offerDetails.getPriceAmountMicros() / 1000000.0;
              }
              theStoreProductDto.price = priceFormat.format(price);
              theStoreProductDto.currencyCode = (offerDetails != null)
                      ? offerDetails.getPriceCurrencyCode() : "";
              break;
            case subs:
              List<ProductDetails.SubscriptionOfferDetails> offerDetailsList =
                      sd.getSubscriptionOfferDetails();
              if (offerDetailsList != null) {
                ProductDetails.PricingPhase thePricingPhase =
                        offerDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0);
                price = thePricingPhase.getPriceAmountMicros() / 1000000.0;
              }
              theStoreProductDto.price = priceFormat.format(price);
              theStoreProductDto.currencyCode = (offerDetailsList != null) ?
                      offerDetailsList.get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() : "";
              break;
          }
          // Catalog entries carry no purchase data: expiry 0, and an empty transaction id and
          // receipt.
          theStoreProductDto.expiryTimestamp = 0L;
          theStoreProductDto.transactionId = "";
          theStoreProductDto.receipt = "";
          productJSONs.add(theStoreProductDto);
        }
        try {
          com.google.gson.Gson g = new com.google.gson.Gson();
          json = g.toJson(productJSONs);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (CommonFunction.getInstance().pxStoreGetCallback()) {
          CommonFunction.onPXStoreProductsFetched(json);
        }

        // After the first successful catalog fetch, a restore runs automatically as long as no
        // restored tokens have been recorded.
        if (restoredTokens.isEmpty()) {
          restorePurchases(true);
        }
      }
      return;
    }
    // A failed answer reports the result text and leaves pendingProductQueries and the cache as
    // they are.
    if (CommonFunction.getInstance().pxStoreGetCallback()) {
      CommonFunction.onPXStoreProductsFetchFailed(result.toString());
    }
  }

  @Override
  public void onPurchasesUpdated(BillingResult result, List purchases) {
    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      // An OK result with a null list is accepted and does nothing.
      if (purchases != null) {
        for (Object purchase : purchases) {
          handlePurchase((Purchase) purchase);
        }
      }
      return;
    }
    // A cancellation has its own callback; every other non-OK code is reported as a failure
    // carrying the result text.
    if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
      if (CommonFunction.getInstance().pxStoreGetCallback()) {
        CommonFunction.onPXStoreProductPurchaseCanceled();
      }
      return;
    }
    if (CommonFunction.getInstance().pxStoreGetCallback()) {
      CommonFunction.onPXStoreProductPurchaseFailed(result.toString());
    }
  }
}
