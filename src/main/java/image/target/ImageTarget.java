/*
 * Callbacks that receive a drawable when an image load starts, succeeds or fails.
 */
package image.target;

import android.graphics.drawable.Drawable;

public interface ImageTarget {

    void onError(Drawable drawable);

    void onStart(Drawable drawable);

    void onSuccess(Drawable drawable);
}
