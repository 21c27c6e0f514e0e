/*
 * Gson TypeToken capturing Map<String, PurchaseItemDto>, so the generic map type is still known at
 * runtime for deserialization.
 */
package com.dorsatro.gameengine;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ResponseMapTypeToken extends TypeToken<Map<String, PurchaseItemDto>> {
    public ResponseMapTypeToken() {
    }
}
