package com.dorsatro.gameengine;

import json.JsonFieldName;

/**
 * Product type to be purchased. Can be consumable / non-consumable / subs
 */
enum ProductType {
    /**
     * Each annotation value is the JSON string used for its constant.
     */
    @JsonFieldName("consumable")
    consumable,

    @JsonFieldName("non_consumable")
    non_consumable,

    @JsonFieldName("subs")
    subs
}
