package common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most capacity entries; adding one more drops the eldest.
 */
public final class BoundedCache extends LinkedHashMap<Object, Object> {
    public final int capacity;

    public BoundedCache(int capacity) {
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > capacity;
    }
}
