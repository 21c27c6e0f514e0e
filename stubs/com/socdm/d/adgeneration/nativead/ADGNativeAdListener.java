// Stand-in for Ad Generation's native-ad listener: the app's callbacks for a native ad; tapping is the one a tree class calls.
package com.socdm.d.adgeneration.nativead;

public abstract class ADGNativeAdListener {
    public void onNativeAdTapped(ADGNativeAd nativeAd) {
    }
}
