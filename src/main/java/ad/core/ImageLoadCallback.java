/*
 * Receives the shared cache after an image load succeeds, or the exception when it fails.
 */
package ad.core;

import android.util.LruCache;

public interface ImageLoadCallback {

    void onLoaded(LruCache cache);

    void onFailure(Exception e);
}
