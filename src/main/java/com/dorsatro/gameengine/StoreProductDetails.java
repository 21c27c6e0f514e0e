/*
 * A Gson model for product details: storeId and an incremental flag, which stays null when the
 * JSON omits it.
 */
package com.dorsatro.gameengine;

import com.google.gson.annotations.SerializedName;

class StoreProductDetails {
    @SerializedName("storeId")
    public String storeId;
    @SerializedName("incremental")
    public Boolean incremental;

    private StoreProductDetails() {}

    public StoreProductDetails(int i) {}
}
