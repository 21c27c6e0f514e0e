// Stand-in for an AppLovin SDK native-ad internal that DispatchRunnable hands an ad to; there is nothing behind it here.
package com.applovin.impl.sdk.nativeAd;

public final class b_2 {
    public static void e(b_2 controller, AppLovinNativeAdImpl ad) {
    }
}
