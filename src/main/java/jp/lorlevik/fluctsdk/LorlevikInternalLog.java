package jp.lorlevik.fluctsdk;

import android.util.Log;

import java.util.Locale;

/**
 * The SDK's own log. Tags are prefixed with "Lorlevik." so its lines can be told apart.
 */
public final class LorlevikInternalLog {

    public static final String TAG_PREFIX = "Lorlevik.";
    /**
     * Logcat cuts longer lines.
     */
    public static final int MAX_LINE_LENGTH = 4000;

    private LorlevikInternalLog() {
    }

    public static void v(String tag, String format, Object... args) {
        Log.v(TAG_PREFIX + tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(TAG_PREFIX + tag, format(format, args));
    }

    public static void w(String tag, String message) {
        Log.w(TAG_PREFIX + tag, message);
    }

    /**
     * Logs a long text, such as a response body, in pieces that logcat keeps whole.
     */
    public static void dLarge(String tag, String message) {
        if (message == null) {
            d(tag, "null");
            return;
        }
        for (int start = 0; start < message.length(); start += MAX_LINE_LENGTH) {
            Log.d(TAG_PREFIX + tag, message.substring(start, Math.min(message.length(), start + MAX_LINE_LENGTH)));
        }
    }

    // Without arguments the text is logged as it is, so a '%' in it needs no escaping.
    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        return String.format(Locale.ROOT, format, args);
    }
}
