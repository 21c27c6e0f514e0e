// Stand-in for Ad Generation's native-ad loader: the two R8-named static steps its callbacks call; no ad is loaded here.
package com.socdm.d.adgeneration.nativead;

import jp.obnotia.sscore.type.Result;

public final class ADGNativeAdLoader {
    /** A load of the ad's resources finished with this result. */
    public static void a(ADGNativeAdLoader loader, Result result) {
    }

    /** The loaded ad expired. */
    public static void b(ADGNativeAdLoader loader) {
    }
}
