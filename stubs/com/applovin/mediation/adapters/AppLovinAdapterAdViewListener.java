// Stand-in for AppLovin's adapter ad-view listener: the hand-off DispatchRunnable makes; there is nothing behind it here.
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinAd;

public final class AppLovinAdapterAdViewListener {
    public static void a(AppLovinAdapterAdViewListener listener, AppLovinAd ad) {
    }
}
