package net.nend.reactmodule;

import net.nend.android.z.NativeAdDetector;

/** Stands where nend's React Native module calls into the SDK. */
public class NendNativeAdModule {
    public static boolean loadAd() {
        return NativeAdDetector.isNativeAdLoaderPresent();
    }
}
