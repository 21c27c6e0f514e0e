/*
 * Checks the two cache implementations behind SSCoreCacheIO: an in-memory cache bounded by a size
 * in megabytes, and a disk cache in the application's storage. Each item pairs a byte payload with
 * an optional expiry Date. A read returns an optional that is empty for a missing, removed or
 * expired key. The in-memory test relies on real sleeps to let one entry expire and to separate
 * read times, so its timing margins matter.
 */
package jp.obnotia.sscore.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSCoreCacheTest {

    /**
     * Builds a zero-filled payload of the given size with an expiry relative to now; a negative
     * offset gives an item that has already expired.
     */
    static SSCoreCacheItem item(int size, long expiresInMillis) {
        return new SSCoreCacheItem(new byte[size], new Date(System.currentTimeMillis() + expiresInMillis));
    }

    @Test
    public void inMemoryCacheEvictsExpiredThenLeastRecentlyRead() throws Exception {
        final SSCoreCacheIO cache = SSCoreCache.newInMemoryWithCapacityInMegabytes(1);
        // Three 300,000 byte items total 900,000, under one megabyte whether that is counted as
        // 1,000,000 or 1,048,576 bytes. A fourth item makes 1,200,000, which is over either limit.
        final int size = 300_000;
        cache.writeCache(item(size, 60_000), "a");
        cache.writeCache(item(size, 60_000), "b");
        cache.writeCache(item(size, 50), "soon expired");
        // The 100 ms sleep outlasts the 50 ms lifetime of "soon expired", so that item has expired
        // before "c" is written.
        Thread.sleep(100);
        assertTrue(cache.cache("a").isPresent());
        // The short sleeps give "a" and "b" distinct last-read times, so the least-recently-read
        // order is well defined.
        Thread.sleep(5);
        // The expired item is dropped and no longer counts, so "b" stays.
        cache.writeCache(item(size, 60_000), "c");
        assertTrue(cache.cache("b").isPresent());
        Thread.sleep(5);
        // Four live items reach the capacity: the least recently read one, "a", goes.
        cache.writeCache(item(size, 60_000), "d");
        assertTrue(cache.cache("soon expired").isEmpty());
        assertTrue(cache.cache("a").isEmpty());
        assertTrue(cache.cache("b").isPresent());
        assertTrue(cache.cache("c").isPresent());
        assertTrue(cache.cache("d").isPresent());

        cache.removeCache("b");
        assertTrue(cache.cache("b").isEmpty());
        cache.removeAllCaches();
        assertTrue(cache.cache("d").isEmpty());
    }

    @Test
    public void diskCacheWritesReadsExpiresAndRemoves() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final SSCoreCacheIO cache = SSCoreCache.newDisk(context, "test");
        final SSCoreCacheItem written = new SSCoreCacheItem(new byte[]{1, 2, 3}, null);
        cache.writeCache(written, "key");
        // The cast exposes the directory field, so this test needs newDisk to return a DiskCache.
        final File dir = ((DiskCache) cache).cacheDir;
        // The directory name is a fixed prefix plus the SHA-1 hex of the identifier, and each
        // entry's file name is the SHA-1 hex of its key, which is 40 characters.
        assertEquals("jp.obnotia.sscore." + DiskCache.sha1Hex("test"), dir.getName());
        assertTrue(new File(dir, DiskCache.sha1Hex("key")).isFile());
        assertEquals(40, DiskCache.sha1Hex("key").length());

        // A second instance with the same identifier reads the same files.
        final SSCoreCacheItem read = SSCoreCache.newDisk(context, "test").cache("key").unwrap();
        assertArrayEquals(new byte[]{1, 2, 3}, read.data);
        assertFalse(read.isExpired());

        // The expiry is one millisecond in the past.
        cache.writeCache(item(1, -1), "old");
        // The first read still returns the expired item, marked as expired, while the next read of
        // the same key comes back empty.
        assertTrue(cache.cache("old").forced().isExpired());
        assertTrue(cache.cache("old").isEmpty());

        cache.removeCache("key");
        assertTrue(cache.cache("key").isEmpty());
        cache.writeCache(written, "again");
        cache.removeAllCaches();
        // removeAllCaches deletes the directory itself, not only the files inside it.
        assertFalse(dir.exists());
        // A write after removing all caches makes the directory again.
        cache.writeCache(written, "again");
        assertTrue(cache.cache("again").isPresent());
    }
}
