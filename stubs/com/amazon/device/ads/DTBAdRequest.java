// Stand-in for Amazon Publisher Services' bid request: bids for the sizes it is given unless adhost.AdHost has no fill.
package com.amazon.device.ads;

import java.util.Arrays;
import java.util.List;

import adhost.AdHost;

public final class DTBAdRequest {
    private List<DTBAdSize> sizes = List.of();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    public void loadAd(DTBAdCallback callback) {
        if (AdHost.noFill || sizes.isEmpty()) {
            callback.onFailure(new AdError());
        } else {
            callback.onSuccess(new DTBAdResponse(sizes, AdHost.revenue));
        }
    }
}
