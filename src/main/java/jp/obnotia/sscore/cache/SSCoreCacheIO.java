package jp.obnotia.sscore.cache;

import androidx.annotation.NonNull;

import jp.obnotia.sscore.type.Optional;

/**
 * A store of {@link SSCoreCacheItem}s by key: in memory or on disk, see {@link SSCoreCache}.
 */
public abstract class SSCoreCacheIO {

    @NonNull
    public abstract Optional<SSCoreCacheItem> cache(@NonNull final String key);

    public abstract void writeCache(@NonNull final SSCoreCacheItem cacheItem, @NonNull final String key) throws SSCoreCacheWritingException;

    public abstract void removeCache(@NonNull final String key) throws SSCoreCacheWritingException;

    public abstract void removeAllCaches() throws SSCoreCacheWritingException;

}
