// Stand-in for ExoPlayer 2's OfflineLicenseHelper: the license-download hand-off DispatchRunnable makes.
package com.google.android.exoplayer2.drm;

import com.google.common.util.concurrent.g1;

public final class OfflineLicenseHelper {
    public static void d(OfflineLicenseHelper helper, g1<?> future) {
    }
}
