/*
 * Stores request parameters in a concurrent map and hands out copies, so later writes do not
 * change a map that was already returned.
 */
package com.socdm.render.adgeneration;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdParams {

    @NonNull
    private final Map<String, String> entries = new ConcurrentHashMap<>();

    public void putParam(@Nullable final String key,
                  @Nullable final String value) {
        // Unlike labels, a repeated key overwrites its value. An empty value is kept, while a null
        // value or an empty key is dropped.
        if (!TextUtils.isEmpty(key) && value != null) {
            this.entries.put(key, value);
        }
    }

    @NonNull
    public Map<String, String> getParams() {
        return new ConcurrentHashMap<>(this.entries);
    }

    @NonNull
    @Override
    public String toString() {
        return this.entries.toString();
    }

    public void clearParams() {
        this.entries.clear();
    }
}
