// Stand-in for ExoPlayer 2's DownloadHelper: the prepare results DispatchRunnable hands back.
package com.google.android.exoplayer2.offline;

import java.io.IOException;

public final class DownloadHelper {
    public static void c(DownloadHelper helper, IOException error) {
    }

    public static void f(DownloadHelper helper, Callback callback) {
    }

    public interface Callback {
    }
}
