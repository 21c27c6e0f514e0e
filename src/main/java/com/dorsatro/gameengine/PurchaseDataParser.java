/*
 * Turns a JSON object into one of three store models chosen by kind. Kind 0 reads storeId into a
 * StoreItem, kind 1 also reads the incremental flag into StoreProductDetails, and any other kind
 * builds a PurchaseItemDto with storeId and type.
 */
package com.dorsatro.gameengine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PurchaseDataParser
{
    public final int kind;

    public PurchaseDataParser(int type)
    {
        kind = type;
    }

    public Object parse(JsonElement json)
    {
        switch (kind) {

        case 0:
            JsonObject jsonObject1 = json.getAsJsonObject();
            StoreItem item = new StoreItem(0);
            // A missing storeId makes get return null, so this chain throws NullPointerException.
            item.storeId = jsonObject1.get("storeId").getAsString();

            return item;

        case 1:
            JsonObject jsonObject2 = json.getAsJsonObject();
            StoreProductDetails productDetails = new StoreProductDetails(0);

            productDetails.storeId = jsonObject2.get("storeId").getAsString();
            productDetails.incremental = jsonObject2.get("incremental").getAsBoolean();

            return productDetails;

        default:
            JsonObject jsonObject3 = json.getAsJsonObject();
            PurchaseItemDto itemDto = new PurchaseItemDto(0);
            itemDto.storeId = jsonObject3.get("storeId").getAsString();

            JsonElement element = jsonObject3.get("type");
            // Example: {"storeId":"x"} yields type consumable, and a type string that names no
            // ProductType constant makes valueOf throw IllegalArgumentException.
            itemDto.type = element == null ? ProductType.consumable : ProductType.valueOf(element.getAsString());

            return itemDto;
        }
    }
}
