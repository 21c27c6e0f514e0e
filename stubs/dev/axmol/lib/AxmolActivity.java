// Stand-in for the Axmol engine's activity (dev.axmol.lib): no native game, no GL rendering.
// It builds the frame and the surface view that the game's activity adds its own views to.
package dev.axmol.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class AxmolActivity extends Activity {
    protected ResizeLayout mFrameLayout;
    private AxmolGLSurfaceView mGLSurfaceView;
    private boolean mEnableVirtualButton = true;

    public void setEnableVirtualButton(boolean value) {
        mEnableVirtualButton = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new ResizeLayout(this);
        mGLSurfaceView = new AxmolGLSurfaceView(this);
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);
    }

    public AxmolGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }
}
