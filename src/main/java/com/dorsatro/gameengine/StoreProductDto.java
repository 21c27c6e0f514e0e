package com.dorsatro.gameengine;

import serialization.JsonFieldName;

/// <summary>
/// Product record mapped to and from JSON.
/// </summary>
class StoreProductDto {
    /**
     * The private constructor takes no arguments; the int constructor ignores its argument.
     */
    private StoreProductDto() {

    }

    public StoreProductDto(int ignored) {

    }

    @JsonFieldName(value = "storeId")
    public String storeId;

    @JsonFieldName(value = "receipt")
    public String receipt;

    @JsonFieldName(value = "cipheredReceipt")
    public String cipheredReceipt;

    @JsonFieldName(value = "type")
    public String type;

    @JsonFieldName(value = "transactionId")
    public String transactionId;

    @JsonFieldName(value = "title")
    public String title;

    @JsonFieldName(value = "description")
    public String description;

    @JsonFieldName(value = "currencyCode")
    public String currencyCode;

    /**
     * Price is kept as text, so no numeric conversion happens while mapping.
     */
    @JsonFieldName(value = "price")
    public String price;

    /**
     * Long rather than long, so a missing expiry can stay null.
     */
    @JsonFieldName(value = "expiryTimestamp")
    public Long expiryTimestamp;

    @JsonFieldName(value = "name")
    public String name;
}
