// Stand-in for IronSource's LevelPlay native ad: the load-failure hand-off DispatchRunnable makes; there is no native ad here.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class LevelPlayNativeAd {
    public static void e(LevelPlayNativeAd ad, IronSourceError error) {
    }
}
