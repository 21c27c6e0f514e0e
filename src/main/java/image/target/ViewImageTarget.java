/*
 * Extends the image callbacks with access to their target View.
 */
package image.target;

import android.view.View;

public interface ViewImageTarget extends ImageTarget {

    View getView();
}
