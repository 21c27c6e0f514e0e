package jp.lorlevik.fluctsdk.shared;

import androidx.annotation.NonNull;

/**
 * Where the SDK's ad views write their log lines.
 */
public interface LogWriter {
    void debug(@NonNull String tag, @NonNull String message);

    void warn(@NonNull String tag, @NonNull String message);
}
