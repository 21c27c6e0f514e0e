package crashlog;

import android.util.Log;

/**
 * Writes a caught crash to the Android log.
 */
public final class CrashLogger {
    private CrashLogger() {
    }

    public static void log(Throwable cause) {
        Log.e("CrashLogger", "Caught crash", cause);
    }
}
