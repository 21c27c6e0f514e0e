// Stand-in for nend's error reporter (net.nend.android.y): there is no report server, so reports go to the Android log.
package net.nend.android.y;

import android.content.Context;
import android.util.Log;

public class ErrorReporter {
    public Exception createError(String message) {
        return new Exception(message);
    }

    public void report(Context context, Exception error) {
        Log.w("nend", "error report", error);
    }
}
