/*
 * A process-wide in-memory Bitmap cache keyed by URL. It is capped at one eighth of the VM's
 * maximum heap, measured in kilobytes.
 */
package net.nend.android.z;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {

    private static final int MAX_KB = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * With a 256 MB heap limit, MAX_KB is 262144 and the cache holds up to 32768 KB.
     */
    private static final int CACHE_SIZE_KB = MAX_KB / 8;

    private static LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(CACHE_SIZE_KB) {
        @Override
        public int sizeOf(String key, Bitmap bitmap) {
            // Sizes are in whole KB, so a bitmap smaller than 1 KB counts as 0 toward the cap.
            return bitmap.getByteCount() / 1024;
        }
    };

    public static void put(String url, Bitmap bitmap) {
        Bitmap cachedBitmap = get(url);
        // A live cached bitmap is kept; the new one is stored only when the slot is empty or
        // recycled.
        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            bitmaps.put(url, bitmap);
        }
    }

    public static Bitmap get(String url) {
        Bitmap cachedBitmap = bitmaps.get(url);
        // Recycled entries are evicted on read, so callers never receive a recycled bitmap.
        if (cachedBitmap != null && cachedBitmap.isRecycled()) {
            bitmaps.remove(url);
            return null;
        }
        return cachedBitmap;
    }
}
