/*
 * A Gson type token for reading JSON into a map from string keys to StoreProductDetails.
 */
package com.dorsatro.gameengine;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StoreProductMapToken extends TypeToken<Map<String, StoreProductDetails>> {
    public StoreProductMapToken() {}
}
