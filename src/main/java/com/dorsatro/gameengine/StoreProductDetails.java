package com.dorsatro.gameengine;

import y8.b_2;

/**
 * Both constructors leave the fields null; the int argument is unused.
 */
class StoreProductDetails {
    @b_2("storeId")
    public String storeId;
    @b_2("incremental")
    public Boolean incremental;

    private StoreProductDetails() {}

    public StoreProductDetails(int i) {}
}
