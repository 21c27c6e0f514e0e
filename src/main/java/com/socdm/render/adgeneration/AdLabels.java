/*
 * Collects ad labels as key-value strings in a concurrent map, where a repeated key accumulates
 * values. It hands out copies either as stored or with every key carrying the label_ prefix.
 */
package com.socdm.render.adgeneration;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdLabels {

    @NonNull
    private final Map<String, String> entries = new ConcurrentHashMap<>();

    public void addLabel(@Nullable final String key,
                  @Nullable final String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // Null or empty keys and values are ignored. A repeated key joins its values with a
            // comma, so adding a and then b under one key stores a,b.
            this.entries.merge(key, value, (oldValue, newValue) -> oldValue + "," + newValue);
        }
    }

    @NonNull
    public Map<String, String> getLabels() {
        return new ConcurrentHashMap<>(this.entries);
    }

    @NonNull
    public Map<String, String> getPrefixedLabels() {
        final Map<String, String> labelsWithPrefix = new ConcurrentHashMap<>();
        for (final Map.Entry<String, String> entry : this.entries.entrySet()) {
            // Keys that already start with label_ are kept as they are, and others gain the
            // prefix, so size becomes label_size. If both x and label_x are stored, whichever is
            // iterated last wins.
            if (entry.getKey().startsWith("label_")) {
                labelsWithPrefix.put(entry.getKey(), entry.getValue());
            } else {
                labelsWithPrefix.put("label_" + entry.getKey(), entry.getValue());
            }
        }
        return labelsWithPrefix;
    }

    @NonNull
    @Override
    public String toString() {
        return this.entries.toString();
    }

    public void removeLabel(@Nullable final String key) {
        if (!TextUtils.isEmpty(key)) {
            this.entries.remove(key);
        }
    }

    public void clearLabels() {
        this.entries.clear();
    }
}
