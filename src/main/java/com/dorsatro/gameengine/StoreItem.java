package com.dorsatro.gameengine;

import y8.b_2;

/**
 * Both constructors leave storeId null; the int argument is unused.
 */
class StoreItem {
    @b_2("storeId")
    public String storeId;

    private StoreItem() {}

    public StoreItem(int i) {}
}
