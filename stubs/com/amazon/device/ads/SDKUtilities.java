// Stand-in for Amazon Publisher Services' SDKUtilities: the bid and price point of a response.
package com.amazon.device.ads;

public final class SDKUtilities {
    private SDKUtilities() {
    }

    public static String getBidInfo(DTBAdResponse response) {
        StringBuilder bid = new StringBuilder();
        for (DTBAdSize size : response.getDTBAds()) {
            bid.append(size.getSlotUUID()).append(':').append(size.getWidth()).append('x').append(size.getHeight()).append(';');
        }
        return bid.toString();
    }

    public static String getPricePoint(DTBAdResponse response) {
        return String.valueOf(response.price);
    }
}
