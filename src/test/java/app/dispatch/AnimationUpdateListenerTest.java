/*
 * Checks that AnimationUpdateListener in mode 2 copies a ValueAnimator's current value into an
 * AnimatedProgress, and skips the setter when the value has not changed.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;

import app.animation.AnimatedProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationUpdateListenerTest {
    @Test
    public void movesProgressWithTheAnimationOnlyWhenItChanges() {
        // A one-element array counts setProgress calls made from inside the anonymous subclass.
        int[] updates = {0};
        AnimatedProgress progress = new AnimatedProgress() {
            @Override
            public void setProgress(float value) {
                updates[0]++;
                super.setProgress(value);
            }
        };
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new AnimationUpdateListener(progress, 2));

        animator.setCurrentFraction(0.25f);
        // Repeating 0.25 must not call setProgress again, so three frames give only two updates,
        // ending at 0.5.
        animator.setCurrentFraction(0.25f);
        animator.setCurrentFraction(0.5f);

        assertEquals(0.5f, progress.progress, 0f);
        assertEquals(2, updates[0]);
    }
}
