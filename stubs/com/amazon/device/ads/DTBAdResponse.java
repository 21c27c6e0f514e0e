// Stand-in for Amazon Publisher Services' bid response: the sizes bid for and the price.
package com.amazon.device.ads;

import java.util.List;

public final class DTBAdResponse {
    private final List<DTBAdSize> ads;
    final double price;

    DTBAdResponse(List<DTBAdSize> ads, double price) {
        this.ads = ads;
        this.price = price;
    }

    public List<DTBAdSize> getDTBAds() {
        return ads;
    }
}
