package config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A configured key, the patterns it matches and the value used when none matches.
 */
public final class ConfigEntry {
    private static final List<ConfigEntry> ENTRIES = new CopyOnWriteArrayList<>();

    public final String key;
    public final List<String> patterns;
    public final String fallback;

    public ConfigEntry(String key, List<String> patterns, String fallback) {
        this.key = key;
        this.patterns = patterns;
        this.fallback = fallback;
    }

    /** The loaded entries, shared. */
    public static List<ConfigEntry> entries() {
        return ENTRIES;
    }
}
