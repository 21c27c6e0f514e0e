/*
 * Gson record of two fields, storeId and a ProductType named type, each bound to the same-named
 * JSON key.
 */
package com.dorsatro.gameengine;

import com.google.gson.annotations.SerializedName;

class PurchaseItemDto {
    private PurchaseItemDto() {

    }

    public PurchaseItemDto(int ignored) {

    }

    @SerializedName(value = "storeId")
    public String storeId;

    @SerializedName(value = "type")
    public ProductType type;
}
