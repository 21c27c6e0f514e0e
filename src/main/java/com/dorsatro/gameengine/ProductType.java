package com.dorsatro.gameengine;

import com.google.gson.annotations.SerializedName;

/**
 * Product type to be purchased. Can be consumable / non-consumable / subs
 */
enum ProductType {
    /**
     * Each annotation value is the JSON string used for its constant.
     */
    @SerializedName("consumable")
    consumable,

    @SerializedName("non_consumable")
    non_consumable,

    @SerializedName("subs")
    subs
}
