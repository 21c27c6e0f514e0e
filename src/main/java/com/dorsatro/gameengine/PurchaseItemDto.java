package com.dorsatro.gameengine;

import serialization.JsonFieldName;

class PurchaseItemDto {
    private PurchaseItemDto() {

    }

    /**
     * The argument is ignored; this gives a public constructor beside the private one.
     */
    public PurchaseItemDto(int ignored) {

    }

    @JsonFieldName(value = "storeId")
    public String storeId;

    @JsonFieldName(value = "type")
    public ProductType type;
}
