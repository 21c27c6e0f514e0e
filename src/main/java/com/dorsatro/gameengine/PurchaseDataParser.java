package com.dorsatro.gameengine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Maps JSON to one of three store objects chosen by kind: 0 gives an item, 1 gives product
 * details, and any other value gives an item with a type.
 */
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
            JsonObject jsonObject1 = json.b();
            StoreItem item = new StoreItem(0);
            item.storeId = jsonObject1.e("storeId").d();

            return item;

        case 1:
            JsonObject jsonObject2 = json.b();
            StoreProductDetails productDetails = new StoreProductDetails(0);

            productDetails.storeId = jsonObject2.e("storeId").d();
            productDetails.incremental = jsonObject2.e("incremental").a();

            return productDetails;

        default:
            JsonObject jsonObject3 = json.b();
            PurchaseItemDto itemDto = new PurchaseItemDto(0);
            itemDto.storeId = jsonObject3.e("storeId").d();

            JsonElement element = jsonObject3.e("type");
            // A missing "type" defaults to consumable. An unknown name makes valueOf throw
            // IllegalArgumentException.
            itemDto.type = element == null ? ProductType.consumable : ProductType.valueOf(element.d());

            return itemDto;
        }
    }
}
