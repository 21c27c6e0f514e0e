/*
 * Mutable record holding cached and pending LogQuery data with a timestamp, offset and length.
 */
package providers;

import query.LogQuery;

public final class CacheEntry {
    public LogQuery cachedData;
    public long timestamp;
    public LogQuery pendingData;
    public int offset;
    public int length;
}
