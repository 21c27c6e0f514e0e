package material.transition;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the animators that show a view appearing in, or disappearing from, a container.
 */
public interface AnimatorProvider {
    Animator createAppear(ViewGroup container, View view);

    Animator createDisappear(ViewGroup container, View view);
}
