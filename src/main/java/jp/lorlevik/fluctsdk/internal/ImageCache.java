/*
 * Lazily creates one LRU bitmap cache keyed by image URL and shares it with every later caller,
 * using double-checked locking; its size comes from the first caller's context only.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {

    public static volatile LruCache<String, Bitmap> cache;

    public static LruCache<String, Bitmap> getCache(Context context) {
        if (cache == null) {
            synchronized (ImageCache.class) {
                if (cache == null) {
                    cache = new LruCache<>(DeviceUtils.getImageCacheSize(context));
                }
            }
        }
        return cache;
    }
}
