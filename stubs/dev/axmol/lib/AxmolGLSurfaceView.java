// Stand-in for the Axmol engine's GL surface (dev.axmol.lib): it renders nothing.
package dev.axmol.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class AxmolGLSurfaceView extends GLSurfaceView {
    private boolean multipleTouchEnabled = true;

    public AxmolGLSurfaceView(Context context) {
        super(context);
    }

    public void setMultipleTouchEnabled(boolean enabled) {
        multipleTouchEnabled = enabled;
    }
}
