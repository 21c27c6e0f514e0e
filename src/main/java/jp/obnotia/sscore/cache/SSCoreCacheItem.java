/*
 * Pairs cached bytes with an optional expiry date that each isExpired call checks against the
 * current clock.
 */
package jp.obnotia.sscore.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;

/**
 * Cached bytes with an optional expiry; without one the item never expires.
 */
public final class SSCoreCacheItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @NonNull
    public final byte[] data;

    @Nullable
    public final Date expiresAt;

    public SSCoreCacheItem(@NonNull final byte[] data, @Nullable final Date expiresAt) {
        this.data = data;
        this.expiresAt = expiresAt;
    }

    public boolean isExpired() {
        // An expiry equal to the current time already counts as expired, since after is strict.
        return expiresAt != null && !expiresAt.after(new Date());
    }

    public long sizeInBytes() {
        return data.length;
    }

}
