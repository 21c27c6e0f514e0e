package compat;

import android.view.WindowManager;

/**
 * Window compatibility helpers.
 */
public final class Clock2 {
    private Clock2() {
    }

    /** Sets how the window lays out around a display cutout (API 28+). */
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
