// Stand-in for nend's internal logger (net.nend.android.w): writes to the Android log.
package net.nend.android.w;

import android.util.Log;

public final class Logger2 {
    private static final String TAG = "nend";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void error(ErrorCode2 code, Throwable error) {
        Log.e(TAG, code.name(), error);
    }
}
