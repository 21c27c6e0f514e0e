// Stand-in for the Axmol engine's root layout (dev.axmol.lib): a plain FrameLayout.
package dev.axmol.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class ResizeLayout extends FrameLayout {
    public ResizeLayout(Context context) {
        super(context);
    }
}
