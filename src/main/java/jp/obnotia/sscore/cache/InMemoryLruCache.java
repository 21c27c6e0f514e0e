/*
 * Keeps cache items in a HashMap keyed by string, each tagged with its last access time, under a
 * byte budget. Every write calls trimToCapacity, which drops expired entries and then evicts the
 * least recently accessed ones until the summed sizeInBytes is below the budget. Reads refresh the
 * access time of live entries and drop expired ones. A single ReentrantLock guards the public
 * operations; the eviction helpers take no lock themselves.
 */
package jp.obnotia.sscore.cache;

import androidx.annotation.NonNull;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Optional;

final class InMemoryLruCache extends SSCoreCacheIO {

    /**
     * Never changed after creation; a read that refreshes the access time replaces the whole entry
     * with a new CacheItem.
     */
    public static final class CacheItem {

        public final SSCoreCacheItem item;
        public final Date lastAccessed;

        public CacheItem(final SSCoreCacheItem item, final Date lastAccessed) {
            this.item = item;
            this.lastAccessed = lastAccessed;
        }

    }

    /**
     * Eviction continues while the total is at or above this value, so after a write the stored
     * total is strictly below it.
     */
    public final long capacityBytes;

    public final HashMap<String, CacheItem> entries;
    public final ReentrantLock lock;

    public InMemoryLruCache(final long capacityBytes) {
        entries = new HashMap<>();
        lock = new ReentrantLock();
        this.capacityBytes = capacityBytes;
    }

    public final void trimToCapacity() {
        evictExpiredAndOldest();
    }

    /**
     * Runs under the lock already held by writeCache.
     */
    public final void evictExpiredAndOldest() {
        // Keys ordered from the least recently accessed
        List<String> sortedKeys = entries
                .entrySet()
                .stream()
                .sorted(Comparator.comparing(InMemoryLruCache::getLastAccessTime))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());

        // Expired entries are removed whatever their access time, before any size check.
        sortedKeys
                .stream()
                .filter(key -> entries.get(key).item.isExpired())
                .forEach(entries::remove);

        List<String> validKeys = sortedKeys.stream()
                .filter(key -> entries.containsKey(key))
                .collect(Collectors.toList());

        // For example, with capacity 100 and live sizes 30, 40, 40 from oldest to newest, the
        // total 110 evicts the 30 and leaves 80. An item whose own size reaches the capacity is
        // evicted as well, even the one just written.
        while (totalSizeOf(validKeys) >= capacityBytes) {
            String oldestKey = validKeys.remove(0);
            entries.remove(oldestKey);
        }
    }

    @Override
    @NonNull
    public Optional<SSCoreCacheItem> cache(@NonNull final String key) {
        lock.lock();
        Optional<SSCoreCacheItem> item;
        try {
            final CacheItem cacheItem = entries.get(key);
            if (cacheItem == null) {
                item = Optional.empty();
            } else {
                SSCoreLogger.DEFAULT.debug("Read the cache.");
                SSCoreLogger.DEVELOPMENT.debug("Read the cache: " + cacheItem.item);

                // An expired item is removed from the map but still returned for this one call.
                if (cacheItem.item.isExpired()) {
                    entries.remove(key);
                } else {
                    // NOTE: refresh Date instance for newly access time
                    entries.put(key, new CacheItem(cacheItem.item, new Date()));
                }

                // The stored item object itself is returned, not a copy.
                item = Optional.of(cacheItem.item);
            }
        } finally {
            lock.unlock();
        }
        return item;
    }

    @Override
    public void removeAllCaches() {
        lock.lock();
        try {
            entries.clear();
            SSCoreLogger.DEFAULT.debug("Removed all caches.");
            SSCoreLogger.DEVELOPMENT.debug("Removed all caches.");
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removeCache(@NonNull final String key) {
        lock.lock();
        try {
            entries.remove(key);
            SSCoreLogger.DEFAULT.debug("Removed the cache.");
            SSCoreLogger.DEVELOPMENT.debug("Removed the cache with " + key + " key.");
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void writeCache(@NonNull final SSCoreCacheItem cacheItem, @NonNull final String key) {
        lock.lock();
        try {
            // Writing counts as an access, so the new entry is evicted last among live entries
            // unless it alone reaches the capacity.
            entries.put(key, new CacheItem(cacheItem, new Date()));
            SSCoreLogger.DEFAULT.debug("Wrote the cache.");
            SSCoreLogger.DEVELOPMENT.debug("Wrote the cache: " + cacheItem);
            trimToCapacity();
        } finally {
            lock.unlock();
        }
    }

    public static Date getLastAccessTime(Map.Entry<String, CacheItem> e) {
        return e.getValue().lastAccessed;
    }

    /**
     * Checks each map entry against the list with contains, so the cost grows with map size times
     * list size; this runs once per eviction step.
     */
    public final long totalSizeOf(final List<String> keys) {
        return entries.entrySet().stream()
                .filter(i -> keys.contains(i.getKey()))
                .mapToLong(i -> i.getValue().item.sizeInBytes())
                .sum();
    }

}
