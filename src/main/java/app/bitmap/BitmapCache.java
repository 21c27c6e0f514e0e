/*
 * Caches bitmaps in an LruCache whose maxSize budget is counted in kilobytes rather than entries.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {

    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    // Entry size in kilobytes
    @Override // android.util.LruCache
    public final int sizeOf(Object key, Object value) {
        // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 KB and does not
        // use any of the budget.
        return ((Bitmap) value).getByteCount() / 1024;
    }
}
