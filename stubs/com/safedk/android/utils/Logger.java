// Stand-in for SafeDK's logger (com.safedk.android.utils): writes to the Android log.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
