/*
 * A Gson model that holds one store item's storeId from the JSON key storeId.
 */
package com.dorsatro.gameengine;

import com.google.gson.annotations.SerializedName;

class StoreItem {
    @SerializedName("storeId")
    public String storeId;

    private StoreItem() {}

    public StoreItem(int i) {}
}
