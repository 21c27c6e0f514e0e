/*
 * Exercises UiVisibilityListener in the two modes chosen by its constructor's second argument.
 * Mode 0 reapplies a fixed set of flags to a view when the reported visibility is zero. Mode 1
 * works through a controller, tests the new visibility against a mask, and sends each outcome to a
 * callback.
 */
package ads.maio;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiVisibilityListenerTest {

    @Test
    public void restoresImmersiveFlagsAndReportsVisibility() {
        View view = new View(RuntimeEnvironment.getApplication());
        // In mode 0 a nonzero visibility leaves the view alone; only a change to 0 sets the flags,
        // read back as 5894.
        UiVisibilityListener reapply = new UiVisibilityListener(view, 0);
        reapply.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(0, view.getSystemUiVisibility());
        reapply.onSystemUiVisibilityChange(0);
        assertEquals(5894, view.getSystemUiVisibility());

        List<Boolean> reports = new ArrayList<>();
        // The controller is filled by hand with a fresh view, a callback that appends to reports,
        // HIDE_NAVIGATION and FULLSCREEN. The assertions show that the first flag is the one
        // restored and the second is the one that blocks it.
        nd.b_2 controller = new nd.b_2();
        controller.a = new View(RuntimeEnvironment.getApplication());
        controller.b = reports::add;
        controller.c = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        controller.d = View.SYSTEM_UI_FLAG_FULLSCREEN;
        UiVisibilityListener watch = new UiVisibilityListener(controller, 1);
        // A masked bit shown: reported false, flags left alone.
        watch.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(0, controller.a.getSystemUiVisibility());
        // No masked bit: flags restored and reported true.
        watch.onSystemUiVisibilityChange(0);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, controller.a.getSystemUiVisibility());
        // There is one report per change, in order: false for the FULLSCREEN change and true for
        // 0.
        assertEquals(List.of(false, true), reports);
    }
}
