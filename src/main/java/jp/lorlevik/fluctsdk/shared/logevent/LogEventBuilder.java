package jp.lorlevik.fluctsdk.shared.logevent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects one log event: the endpoint it goes to, its name and its parameters. Subclasses return
 * themselves from getThis, so the setters chain in their own type.
 */
public abstract class LogEventBuilder<T extends LogEventBuilder<T>> {

    @NonNull
    public final String endpoint;
    @NonNull
    public final String eventName;
    @NonNull
    public final Map<String, Object> params = new LinkedHashMap<>();

    public LogEventBuilder(@NonNull String endpoint, @NonNull String eventName) {
        this.endpoint = endpoint;
        this.eventName = eventName;
    }

    public abstract T getThis();

    /**
     * A later value for the same key replaces the earlier one.
     */
    @NonNull
    public T setParam(@NonNull String key, @Nullable Object value) {
        params.put(key, value);
        return getThis();
    }
}
