package com.dorsatro.gameengine;

import java.util.Map;

/**
 * Empty subclass that fixes the type argument to Map<String, StoreItem>; reflection can read it
 * from the declaration.
 */
class StoreItemMapToken extends b9.a_2<Map<String, StoreItem>> {
    public StoreItemMapToken() {}
}
