package com.dorsatro.gameengine;

import java.util.Map;

/**
 * Subclassing fixes Map<String, PurchaseItemDto> in the class signature, where it can be read at
 * runtime.
 */
class ResponseMapTypeToken extends b9.a_2<Map<String, PurchaseItemDto>> {
    public ResponseMapTypeToken() {
    }
}
