/*
 * Checks that BitmapCache counts its size in whole kilobytes of bitmap memory, and evicts entries
 * once a put takes it past the limit given to the constructor.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {
    @Test
    public void sizesEntriesInKilobytesAndEvictsPastTheLimit() {
        BitmapCache cache = new BitmapCache(100);
        // 100 x 100 ARGB_8888 is 40,000 bytes, which counts as 39 KB.
        cache.put("a", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // A 10 x 10 ARGB_8888 bitmap is 400 bytes, which counts as 0 KB, so the size stays at 39.
        cache.put("tiny", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertEquals(39, cache.size());
        cache.put("b", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        cache.put("c", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        // b and c bring the total to 117 KB, over the limit of 100, so a, which was put first, is
        // evicted, leaving 78.
        assertNull(cache.get("a"));
        assertEquals(78, cache.size());
    }
}
