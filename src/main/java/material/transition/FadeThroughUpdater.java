package material.transition;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Sets the view's alpha from the animator's progress, moving from startValue to endValue while
 * the progress runs from startFraction to endFraction.
 */
public final class FadeThroughUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View target;
    public final float startValue;
    public final float endValue;
    public final float startFraction;
    public final float endFraction;

    public FadeThroughUpdater(View target, float startValue, float endValue, float startFraction, float endFraction) {
        this.target = target;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float progress = (Float) animator.getAnimatedValue();
        target.setAlpha(ColorUtils.lerp(startValue, endValue, startFraction, endFraction, progress, false));
    }
}
