/*
 * When an animation ends, writes one final value into the view property chosen by the property
 * code, so the view is left in a set state after a transition.
 */
package material.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AlphaTranslateListener extends AnimatorListenerAdapter
{
    public final int property;
    public final View target;
    public final float finalValue;

    public AlphaTranslateListener(View target, int property, float finalValue)
    {
        this.property = property;
        this.target = target;
        this.finalValue = finalValue;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // Codes 0 and 1 both set alpha, 2 sets translationX, and any other code sets translationY.
        // For example, FadeScaleTransition passes 0 and FadeThroughTransition passes 1, and both
        // restore alpha.
        switch (property)
        {
            case 0:
                target.setAlpha(finalValue);
                break;
            case 1:
                target.setAlpha(finalValue);
                break;
            case 2:
                target.setTranslationX(finalValue);
                break;
            default:
                target.setTranslationY(finalValue);
        }
    }
}
