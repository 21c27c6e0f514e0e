package com.dorsatro.gameengine;

import java.util.Map;

/**
 * Empty subclass that fixes the type argument to Map<String, StoreProductDetails>; reflection can
 * read it from the declaration.
 */
class StoreProductMapToken extends b9.a_2<Map<String, StoreProductDetails>> {
    public StoreProductMapToken() {}
}
