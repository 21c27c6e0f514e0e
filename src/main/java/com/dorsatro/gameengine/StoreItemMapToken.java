/*
 * A Gson type token for reading JSON into a map from string keys to StoreItem.
 */
package com.dorsatro.gameengine;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StoreItemMapToken extends TypeToken<Map<String, StoreItem>> {
    public StoreItemMapToken() {}
}
