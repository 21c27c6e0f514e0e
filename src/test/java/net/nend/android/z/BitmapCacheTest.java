/*
 * Checks under Robolectric that BitmapCache keeps the first bitmap put under a key, so a second
 * put there leaves it in place, and that the key takes a new bitmap once the held one is recycled.
 */
package net.nend.android.z;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

    @Test
    public void keepsLiveBitmapsAndDropsRecycledOnes() {
        Bitmap first = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BitmapCache.put("https://img.example/icon.png", first);
        BitmapCache.put("https://img.example/icon.png", second);
        assertSame(first, BitmapCache.get("https://img.example/icon.png"));

        // After recycle, get treats the entry as gone and returns null, which is what lets the
        // next put store second.
        first.recycle();
        assertNull(BitmapCache.get("https://img.example/icon.png"));
        BitmapCache.put("https://img.example/icon.png", second);
        assertSame(second, BitmapCache.get("https://img.example/icon.png"));
    }
}
