// Stand-in for ExoPlayer's log helper (com.google.android.exoplayer2.util): writes to the Android log.
package com.google.android.exoplayer2.util;

public final class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
