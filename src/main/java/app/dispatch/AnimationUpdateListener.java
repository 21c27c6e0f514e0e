/*
 * Routes each frame of a ValueAnimator to one of three targets, chosen by the kind code given at
 * construction. Kind 0 feeds the animated Float into the text input layout, so the animator must
 * produce Float values. Kind 1 only redraws a view. Any other kind pushes the animation fraction
 * into an AnimatedProgress. The target is cast by kind, so a mismatched pair fails with
 * ClassCastException on the first frame.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.view.View;

import app.animation.AnimatedProgress;

import com.google.android.material.textfield.TextInputLayout;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                ((TextInputLayout) this.target).O0.m(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                ((View) this.target).invalidate();
                return;
            default:
                AnimatedProgress animatedProgress = (AnimatedProgress) this.target;
                float animatedFraction = valueAnimator.getAnimatedFraction();
                // Equal fractions skip setProgress, so repeated frames with no change cause no
                // update work.
                if (animatedProgress.progress != animatedFraction) {
                    animatedProgress.setProgress(animatedFraction);
                    return;
                }
                return;
        }
    }
}
