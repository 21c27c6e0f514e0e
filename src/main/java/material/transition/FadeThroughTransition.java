/*
 * Builds two animators that run from 0 to 1 and pass FadeThroughUpdater progress bounds of 0 to
 * 0.35 for the disappearing view and 0.35 to 1 for the appearing view. Each animator ends with an
 * AlphaTranslateListener that resets the view's alpha. Both animators take their alpha from the
 * view's current value.
 */
package material.transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates a fade through transition.
 * <p>
 * Fade through: Fades outgoing destination, then fades in incoming destination.
 */
public final class FadeThroughTransition implements AnimatorProvider
{

    @Override
    public final Animator createDisappear(ViewGroup container, View view)
    {
        float oldAlpha = view.getAlpha();
        // An alpha of 0 is replaced by 1, so the end listener restores a visible view rather than
        // leaving it transparent.
        if (view.getAlpha() == 0.0f)
        {
            oldAlpha = 1.0F;
        }

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        alphaAnimator.addUpdateListener(new FadeThroughUpdater(view, oldAlpha, 0.0F, 0.0F, 0.35F));
        alphaAnimator.addListener(new AlphaTranslateListener(view, 1, oldAlpha));
        return alphaAnimator;
    }

    @Override
    public final Animator createAppear(ViewGroup container, View view)
    {
        float oldAlpha = view.getAlpha();
        if (view.getAlpha() == 0.0f)
        {
            oldAlpha = 1.0F;
        }

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // The appearing view is given start 0 and end oldAlpha. For example, a view at 0.8 gets 0
        // to 0.8, and an invisible view gets 0 to 1.
        alphaAnimator.addUpdateListener(new FadeThroughUpdater(view, 0.0F, oldAlpha, 0.35F, 1.0F));
        alphaAnimator.addListener(new AlphaTranslateListener(view, 1, oldAlpha));
        return alphaAnimator;
    }
}
