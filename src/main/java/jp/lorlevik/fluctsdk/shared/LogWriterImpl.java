/*
 * Maps LogWriter's two calls onto logcat's debug and warning levels, so tag "Banner" logs as
 * "Lorlevik.Banner".
 */
package jp.lorlevik.fluctsdk.shared;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Writes to logcat, each tag prefixed with "Lorlevik.".
 */
public final class LogWriterImpl implements LogWriter {

    /**
     * Same prefix as LorlevikInternalLog.TAG_PREFIX.
     */
    public static final String TAG_PREFIX = "Lorlevik.";

    @Override
    public void debug(@NonNull String tag, @NonNull String message) {
        Log.d(TAG_PREFIX + tag, message);
    }

    @Override
    public void warn(@NonNull String tag, @NonNull String message) {
        Log.w(TAG_PREFIX + tag, message);
    }
}
