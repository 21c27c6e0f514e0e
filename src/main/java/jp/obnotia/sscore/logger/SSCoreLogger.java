/*
 * Gathers the caller's class, method, line and thread from the stack, puts them in front of the
 * message, builds a map of entry fields and hands everything to a replaceable OnLogListener. Each
 * debug, warn and error method follows the same order: filter, captureCallerInfo, formatMessage,
 * buildLogEntry, then listener.onLog. Filtering depends on the mutable level field and on
 * isDevelopment, which is fixed at construction. logToPlatform is a static helper with the
 * listener's signature that writes only ERROR entries to Android's Log.
 */
package jp.obnotia.sscore.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.core.DispatchAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * SSCore用に拡張したロガー。
 *
 * ここではログ関数の引数にプレースホルダを取らず、あらかじめ文字列を用意した上で呼び出すことを想定
 */
public final class SSCoreLogger {

    /**
     * 使用可能なログレベルを表す列挙型。
     *
     * levelに指定したレベル以上のログが出力されます。
     * （OFFを選択した場合、すべてのログを出力しない）
     */
    public enum LogLevel {
        /**
         * debug(...)のログ
         */
        DEBUG,
        /**
         * warn(...)のログ
         */
        WARN,
        /**
         * error(...)のログ
         */
        ERROR,
        /**
         * すべてのログを出力しない
         */
        OFF,
    }

    /**
     * SSCoreLoggerが出力するログを受け取るリスナー
     */
    public interface OnLogListener {
        /**
         * ログの処理を受け取る
         * @param level ログレベル
         * @param tag このログを生成したSSCoreLoggerインスタンスのtag
         * @param formattedMessage 場所や時間などのフォーマットがついたメッセージ
         * @param t ログに付加する例外
         * @param logEntry ログ出力時の情報をまとめたMap
         */
        void onLog(@NonNull LogLevel level, @NonNull String tag, @NonNull String formattedMessage, @Nullable Throwable t, @NonNull Map<String, String> logEntry);
    }

    /**
     * SDK内部もしくは開発用のアドホックのログに使うインスタンス
     */
    public static final @NonNull SSCoreLogger DEVELOPMENT = new SSCoreLogger("SSCore-Dev", true);

    /**
     * SDKの外部とのやりとりで発生したエラーなどに対するログを出力する際に使うインスタンス
     *
     * 出力先はlistenerに従う
     */
    public static final @NonNull SSCoreLogger DEFAULT = new SSCoreLogger("SSCore");

    public final @NonNull String tag;
    public final boolean isDevelopment;
    /**
     * The default OFF has the highest ordinal, 3, so until level is changed isLoggable returns
     * true for DEBUG, WARN and ERROR, and every log call returns early.
     */
    public @NonNull LogLevel level = LogLevel.OFF;
    public @NonNull OnLogListener listener = new DispatchAdapter(3);

    /**
     * コンストラクター
     * @param tag このSSCoreLoggerを識別するために利用されるタグ
     */
    public SSCoreLogger(@NonNull String tag) {
        this(tag, false);
    }

    public SSCoreLogger(@NonNull String tag, boolean isDevelopment) {
        this.tag = tag;
        this.isDevelopment = isDevelopment;
    }

    /**
     * debugログの出力
     * @param message 出力するログ
     */
    public void debug(@Nullable Object message) {
        // An instance with isDevelopment set returns here on every call, whatever the level.
        // Otherwise the call proceeds only when isLoggable is false, meaning DEBUG is at or above
        // the configured level.
        if (this.isDevelopment || isLoggable(LogLevel.DEBUG)) {
            return;
        }

        final LogLevel level = LogLevel.DEBUG;
        // Caller info is captured directly inside each public method, so the stack depth from
        // captureCallerInfo to the logging call site is the same in all six methods.
        final HashMap<String, String> context = captureCallerInfo();
        this.listener.onLog(level, this.tag, formatMessage(message, context), null, buildLogEntry(level, message, null, context));
    }

    /**
     * warnログの出力
     * @param message 出力するログ
     */
    public void warn(@Nullable Object message) {
        if (this.isDevelopment || isLoggable(LogLevel.WARN)) {
            return;
        }

        final LogLevel level = LogLevel.WARN;
        final HashMap<String, String> context = captureCallerInfo();
        this.listener.onLog(level, this.tag, formatMessage(message, context), null, buildLogEntry(level, message, null, context));
    }

    /**
     * errorログの出力
     * @param message 出力するログ
     */
    public void error(@Nullable Object message) {
        if (this.isDevelopment || isLoggable(LogLevel.ERROR)) {
            return;
        }

        final LogLevel level = LogLevel.ERROR;
        final HashMap<String, String> context = captureCallerInfo();
        this.listener.onLog(level, this.tag, formatMessage(message, context), null, buildLogEntry(level, message, null, context));
    }

    /**
     * debugログの出力
     * @param message 出力するメッセージ
     * @param t ログに付加する例外
     */
    public void debug(@Nullable Object message, @Nullable Throwable t) {
        if (this.isDevelopment || isLoggable(LogLevel.DEBUG)) {
            return;
        }

        final LogLevel level = LogLevel.DEBUG;
        final HashMap<String, String> context = captureCallerInfo();
        // Follows the same path as the one-argument overload, except that the throwable is passed
        // to the listener and recorded in the entry's exception field.
        this.listener.onLog(level, this.tag, formatMessage(message, context), t, buildLogEntry(level, message, t, context));
    }

    /**
     * warnログの出力
     * @param message 出力するメッセージ
     * @param t ログに付加する例外
     */
    public void warn(@Nullable Object message, @Nullable Throwable t) {
        if (this.isDevelopment || isLoggable(LogLevel.WARN)) {
            return;
        }

        final LogLevel level = LogLevel.WARN;
        final HashMap<String, String> context = captureCallerInfo();
        this.listener.onLog(level, this.tag, formatMessage(message, context), t, buildLogEntry(level, message, t, context));
    }

    /**
     * errorログの出力
     * @param message 出力するメッセージ
     * @param t ログに付加する例外
     */
    public void error(@Nullable Object message, @Nullable Throwable t) {
        if (this.isDevelopment || isLoggable(LogLevel.ERROR)) {
            return;
        }

        final LogLevel level = LogLevel.ERROR;
        final HashMap<String, String> context = captureCallerInfo();
        this.listener.onLog(level, this.tag, formatMessage(message, context), t, buildLogEntry(level, message, t, context));
    }

    public static String formatMessage(@Nullable Object message, @NonNull HashMap<String, String> context) {
        return String.format(
                Locale.getDefault(),
                "[%s#%s:%s][%s] %s",
                context.get("className"),
                context.get("methodName"),
                context.get("lineNumber"),
                context.get("threadName"),
                (message == null ? "" : message.toString()));
    }

    // 設定されたlevelより低いレベルのログであればtrueを返す（trueの場合は出力しない）
    public final boolean isLoggable(@NonNull LogLevel level) {
        // Compares enum ordinals: DEBUG 0, WARN 1, ERROR 2, OFF 3. With level WARN, DEBUG gives 0
        // < 1, which is true, so it is suppressed; ERROR gives 2 < 1, which is false, so it is
        // logged.
        return level.ordinal() < this.level.ordinal();
    }

    public static void logToPlatform(
            LogLevel level,
            @NonNull String tag,
            @NonNull String formattedMessage,
            @Nullable Throwable t,
            @NonNull Map<String, String> logEntry
    ) {
        // Only ERROR reaches Log.e, together with the throwable. DEBUG, WARN and OFF are dropped,
        // and logEntry is not used.
        switch (level) {
            case ERROR:
                Log.e(tag, formattedMessage, t);
                break;
            default:
                break;
        }
    }

    public static @NonNull HashMap<String, String> captureCallerInfo() {
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        final HashMap<String, String> context = new HashMap<String, String>();
        String lineNumber;

        // スタックトレースが短い場合stackTraceElements[4] を参照すると落ちるのでチェック
        if (stackTraceElements.length > 4) {
            // Index 4 is taken as the calling frame. With four or fewer frames, every field except
            // the thread name falls back to "unknown".
            final StackTraceElement stackTraceElement = stackTraceElements[4];
            String className = stackTraceElement.getClassName(); // パッケージ名を除いたクラス名を使う
            // lastIndexOf returns -1 when there is no dot, so the +1 keeps the whole name.
            // "jp.obnotia.sscore.http.HttpClient" becomes "HttpClient".
            className = className.substring(className.lastIndexOf(".") + 1);
            context.put("className", className);
            context.put("methodName", stackTraceElement.getMethodName());
            // Concatenation turns the int into text; a negative value, which getLineNumber returns
            // when the line is unavailable, is kept as is.
            lineNumber = "" + stackTraceElement.getLineNumber();
        } else {
            context.put("className", "unknown");
            context.put("methodName", "unknown");
            lineNumber = "unknown";
        }

        context.put("lineNumber", lineNumber);
        context.put("threadName", Thread.currentThread().getName());
        return context;
    }

    public final HashMap<String, String> buildLogEntry(
            LogLevel level,
            @Nullable Object message,
            @Nullable Throwable t,
            @NonNull HashMap<String, String> callerInfo) {
        // Starts from a copy of the caller info, so className, methodName, lineNumber and
        // threadName appear in the entry and the passed map is not modified.
        final HashMap<String, String> logEntry = new HashMap<String, String>(callerInfo);

        logEntry.put("level", level.name());
        logEntry.put("tag", this.tag);
        logEntry.put("message", message == null ? "" : message.toString());

        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January's 0 becomes 1 before formatting.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int date = calendar.get(Calendar.DAY_OF_MONTH);
        final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        final int millisecond = calendar.get(Calendar.MILLISECOND);
        // The timestamp is zero-padded to year-month-day hour:minute:second.millis in local time,
        // so month 3, day 7 and 5 ms print as 03, 07 and 005.
        logEntry.put("timestamp", String.format(Locale.getDefault(), "%04d-%02d-%02d %02d:%02d:%02d.%03d", year, month, date, hourOfDay, minute, second, millisecond));
        // An absent throwable is stored as an empty string, so the exception key is always
        // present.
        logEntry.put("exception", t != null ? t.toString() : "");
        return logEntry;
    }
}
