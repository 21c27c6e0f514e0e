/*
 * Builds alpha animators for disappearing and appearing views. Each runs from 0 to 1, with an
 * AlphaFadeUpdater driving alpha and an AlphaTranslateListener that resets alpha when the
 * animation ends.
 */
package material.transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class FadeScaleTransition implements AnimatorProvider
{
    public float scale;

    public FadeScaleTransition()
    {
        // scale is the peak value for appearing views only. The disappearing animator always
        // passes 1.
        scale = 1.0F;
    }

    @Override
    public final Animator createDisappear(ViewGroup container, View view)
    {
        float alpha = view.getAlpha();
        // A view already at alpha 0 counts as fully opaque, so it ends at 1 instead of staying
        // invisible. For example, a view at 0.6 fades from 0.6 to 0 and is then reset to 0.6.
        if (view.getAlpha() == 0.0f)
        {
            alpha = 1.0F;
        }

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        alphaAnimator.addUpdateListener(new AlphaFadeUpdater(view, alpha, 0.0F, 1.0F));
        alphaAnimator.addListener(new AlphaTranslateListener(view, 0, alpha));
        return alphaAnimator;
    }

    @Override
    public final Animator createAppear(ViewGroup container, View view)
    {
        float alpha = view.getAlpha();
        if (view.getAlpha() == 0.0f)
        {
            alpha = 1.0F;
        }

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        alphaAnimator.addUpdateListener(new AlphaFadeUpdater(view, 0.0F, alpha, scale));
        alphaAnimator.addListener(new AlphaTranslateListener(view, 0, alpha));
        return alphaAnimator;
    }
}
