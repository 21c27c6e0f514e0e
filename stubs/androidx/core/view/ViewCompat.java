// Stands in for AndroidX Core's ViewCompat: the display a view is attached to.
package androidx.core.view;

import android.view.Display;
import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static Display getDisplay(View view) {
        return view.getDisplay();
    }
}
