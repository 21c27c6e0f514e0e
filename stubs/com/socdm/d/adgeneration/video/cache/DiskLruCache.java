// Stand-in for Ad Generation's video disk cache (not on Maven Central): its size bookkeeping and entries, without files.
package com.socdm.d.adgeneration.video.cache;

import java.util.LinkedHashMap;

public class DiskLruCache {
    /** The journal writer; null once the cache is closed. */
    public Object i;
    /** Bytes in the cache, and the most it may hold. */
    public long h;
    public long f;
    /** Entries in access order, each key with its size. */
    public final LinkedHashMap<String, Long> j = new LinkedHashMap<>(0, 0.75f, true);
    /** Operations since the journal was last rebuilt. */
    public int k;

    public synchronized boolean remove(String key) {
        Long size = j.remove(key);
        if (size == null) {
            return false;
        }
        h -= size;
        k++;
        return true;
    }

    /** Rebuilds the journal; there is none here. */
    public void c() {
    }
}
