/*
 * Builds cache instances: a shared 50 MB in-memory LRU cache, new disk or in-memory caches on
 * request, and one lazily created disk cache shared by every caller of getDisk.
 */
package jp.obnotia.sscore.cache;

import android.content.Context;

import androidx.annotation.NonNull;

public final class SSCoreCache {

    public static final SSCoreCacheIO IN_MEMORY = new InMemoryLruCache(50 * 1024 * 1024);  // 50 MB
    public static SSCoreCacheIO diskCache = null;

    @NonNull
    public static SSCoreCacheIO newDisk(@NonNull final Context context, @NonNull final String identifier) throws SSCoreCacheWritingException {
        return new DiskCache(context, identifier);
    }

    @NonNull
    public static SSCoreCacheIO newInMemoryWithCapacityInMegabytes(final long megabytes) {
        // Megabytes are multiplied by 1024 × 1024, so 10 gives 10485760 bytes.
        return new InMemoryLruCache(megabytes * 1024 * 1024);
    }

    /**
     * Synchronized so concurrent first calls create only one DiskCache. Later calls return that
     * instance whatever context they pass, and a construction failure is rethrown as an unchecked
     * RuntimeException.
     */
    @NonNull
    public static synchronized SSCoreCacheIO getDisk(@NonNull final Context context) {
        try {
            if (diskCache == null) {
                diskCache = new DiskCache(context, "jp.obnotia.sscore.Caches");
            }

            return diskCache;
        } catch (SSCoreCacheWritingException e) {
            throw new RuntimeException(e);
        }
    }

}
