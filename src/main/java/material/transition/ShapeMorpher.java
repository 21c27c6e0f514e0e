/*
 * Creates a MorphResult from start and end sizes and a progress value, applies it to a RectF, and
 * reports whether it is ready.
 */
package material.transition;

import android.graphics.RectF;

public interface ShapeMorpher
{
    MorphResult createMorph(float startWidth, float startHeight, float startCornerSize, float endWidth, float endHeight, float endCornerSize, float progress);

    void applyMorph(RectF rect, float percent, MorphResult result);

    boolean isReady(MorphResult result);
}
