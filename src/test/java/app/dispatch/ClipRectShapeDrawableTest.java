/*
 * Tests RectShapeDrawable with its RectShapeState. Setting the cutout rectangle writes into the
 * state's bounds and invalidates only on a real change. mutate gives the drawable a new state that
 * still holds the same bounds object.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.r;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipRectShapeDrawableTest {
    @Test
    public void redrawsOnlyWhenTheCutoutMovesAndMutatesToItsOwnState() {
        RectShapeState state = new RectShapeState(new r(), new RectF());
        RectShapeDrawable drawable = (RectShapeDrawable) state.newDrawable();
        int[] invalidations = {0};
        // The callback counts invalidateDrawable calls; the scheduling methods are not exercised.
        drawable.setCallback(new Drawable.Callback() {
            @Override public void invalidateDrawable(Drawable who) { invalidations[0]++; }
            @Override public void scheduleDrawable(Drawable who, Runnable what, long when) { }
            @Override public void unscheduleDrawable(Drawable who, Runnable what) { }
        });

        drawable.setRect(1, 2, 3, 4);
        // Setting the same rectangle a second time is seen as no change, so there is only one
        // invalidation.
        drawable.setRect(1, 2, 3, 4);
        assertEquals(1, invalidations[0]);
        assertEquals(new RectF(1, 2, 3, 4), state.bounds);

        // After mutate the drawable has its own state, but the RectF is shared between old and new
        // state, not copied.
        drawable.mutate();
        assertNotSame(state, drawable.state);
        assertSame(state.bounds, drawable.state.bounds);
    }
}
