/*
 * Animator update listener that sets a view's alpha on each frame, passing its start, end and peak
 * values with the animated fraction to ColorUtils.lerp.
 */
package material.transition;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaFadeUpdater implements ValueAnimator.AnimatorUpdateListener
{
    public final View target;
    public final float startValue;
    public final float endValue;
    public final float peakValue;

    public AlphaFadeUpdater(View view, float start, float end, float peak)
    {
        target = view;
        startValue = start;
        endValue = end;
        peakValue = peak;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator)
    {
        // The animator must produce Float values, as the ofFloat animators in the fade transitions
        // do. Any other type throws ClassCastException.
        float val = (Float) animator.getAnimatedValue();
        target.setAlpha(ColorUtils
                .lerp(startValue, endValue, 0.0F, peakValue, val, false));
    }
}
