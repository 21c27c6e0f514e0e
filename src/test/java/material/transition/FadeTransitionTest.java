/*
 * Checks the alpha curves of the fade transitions and the windowed lerp behind them. alphaAt
 * removes the animator's interpolator so a fraction maps straight onto the curve, then reads the
 * view's alpha. Fade-scale appears from 0 up to the view's own starting alpha. Fade-through hands
 * over from the outgoing view to the incoming one at 35% of the animation.
 */
package material.transition;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FadeTransitionTest {

    private static float alphaAt(ValueAnimator animator, View view, float fraction) {
        // A null interpolator makes the animator's value follow the fraction linearly, so the
        // expected alphas can be computed by hand.
        animator.setInterpolator(null);
        animator.setCurrentFraction(fraction);
        return view.getAlpha();
    }

    @Test
    public void fadeScalesAlphaInAndRestoresItAtTheEnd() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setAlpha(0.8f);
        ValueAnimator appear = (ValueAnimator) new FadeScaleTransition()
                .createAppear(new FrameLayout(RuntimeEnvironment.getApplication()), view);
        assertEquals(0f, alphaAt(appear, view, 0f), 1e-6);
        // The appear curve ends at the view's own alpha of 0.8, not 1, so halfway gives 0.5 × 0.8
        // = 0.4.
        assertEquals(0.4f, alphaAt(appear, view, 0.5f), 1e-6);
        appear.start();
        // Ending the animator puts the view back at its starting alpha of 0.8.
        appear.end();
        assertEquals(0.8f, view.getAlpha(), 1e-6);
    }

    @Test
    public void fadeThroughHandsOverAtThirtyFivePercent() {
        View outgoing = new View(RuntimeEnvironment.getApplication());
        View incoming = new View(RuntimeEnvironment.getApplication());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        FadeThroughTransition transition = new FadeThroughTransition();
        ValueAnimator out = (ValueAnimator) transition.createDisappear(container, outgoing);
        ValueAnimator in = (ValueAnimator) transition.createAppear(container, incoming);
        // The outgoing view fades over the first 35%: at 0.2 its alpha is 1 - 0.2 / 0.35 ≈ 0.43,
        // and from 0.35 on it stays at 0.
        assertEquals(1f - 0.2f / 0.35f, alphaAt(out, outgoing, 0.2f), 1e-6);
        assertEquals(0f, alphaAt(out, outgoing, 0.5f), 1e-6);
        assertEquals(0f, alphaAt(in, incoming, 0.2f), 1e-6);
        // The incoming view stays at 0 until 0.35 and then rises over the remaining 0.65, so at
        // 0.675 its alpha is (0.675 - 0.35) / 0.65 = 0.5.
        assertEquals(0.5f, alphaAt(in, incoming, 0.675f), 1e-6);
        assertEquals(1f, alphaAt(in, incoming, 1f), 1e-6);
    }

    @Test
    public void windowedLerpClampsOutsideItsWindow() {
        assertEquals(255, ColorUtils.lerp(0.2f, 255, 0, 0.6f, 0.1f));
        // Inside the 0.2–0.6 window, 0.4 is halfway, so 255 + (0 - 255) × 0.5 = 127.5, which comes
        // back as 127. Before 0.2 the result holds 255, and after 0.6 it holds 0.
        assertEquals(127, ColorUtils.lerp(0.2f, 255, 0, 0.6f, 0.4f));
        assertEquals(0, ColorUtils.lerp(0.2f, 255, 0, 0.6f, 0.9f));
        // Outside 0..1 without overshoot the whole range extrapolates.
        assertEquals(-0.5f, ColorUtils.lerp(0f, 1f, 0.5f, 0.6f, -0.5f, false), 1e-6);
        // At fraction -0.5 the non-overshoot form ignores the 0.5–0.6 window and gives 0 + (1 - 0)
        // × -0.5 = -0.5. With true, the result is held at the start value, 0.
        assertEquals(0f, ColorUtils.lerp(0f, 1f, 0.5f, 0.6f, -0.5f, true), 1e-6);
    }
}
