/*
 * Scales a dp count by the display density through TypedValue.applyDimension; dpToPx forwards to
 * dpToPixels, so both return the same float.
 */
package util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels for the context's display.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static float dpToPixels(Context context, int dp) {
        // The result is not rounded: 10 dp at density 1.5 gives 15.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(Context context, int dp) {
        return dpToPixels(context, dp);
    }
}
