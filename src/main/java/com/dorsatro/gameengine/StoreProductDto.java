/*
 * Gson record of a store product with its receipts, type, transaction id, title, description,
 * price, currency, expiry and name, each under its same-named JSON key.
 */
package com.dorsatro.gameengine;

import com.google.gson.annotations.SerializedName;

/// <summary>
/// Product record mapped to and from JSON.
/// </summary>
class StoreProductDto {
    private StoreProductDto() {

    }

    /**
     * The int argument is unused; every field starts null until set.
     */
    public StoreProductDto(int ignored) {

    }

    @SerializedName(value = "storeId")
    public String storeId;

    @SerializedName(value = "receipt")
    public String receipt;

    @SerializedName(value = "cipheredReceipt")
    public String cipheredReceipt;

    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "transactionId")
    public String transactionId;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "description")
    public String description;

    @SerializedName(value = "currencyCode")
    public String currencyCode;

    @SerializedName(value = "price")
    public String price;

    /**
     * A boxed Long, so an absent JSON key leaves it null instead of 0.
     */
    @SerializedName(value = "expiryTimestamp")
    public Long expiryTimestamp;

    @SerializedName(value = "name")
    public String name;
}
