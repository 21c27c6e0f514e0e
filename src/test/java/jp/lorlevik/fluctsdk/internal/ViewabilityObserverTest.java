/*
 * Places a 100-pixel ad view inside a 100-pixel frame of a Robolectric activity and drives
 * ViewabilityObserver by scrolling the frame and advancing the main looper. The first test checks
 * INVIEW and OUTVIEW with separate thresholds for entering and leaving, and checks that clear
 * stops any further changes. The second test checks VisibilityChecker.isViewable on hidden,
 * detached and zero-sized views.
 */
package jp.lorlevik.fluctsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityObserverTest {

    private Activity activity;
    private FrameLayout frame;
    private View ad;

    @Before
    public void showAdInA100PxFrame() {
        // setup brings the activity up to the resumed state, so its window exists for the
        // visibility calls that follow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        ad = new View(activity);
        frame.addView(ad, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(frame, new FrameLayout.LayoutParams(100, 100));
        // The host's window session does not report the app's window as shown; the window
        // manager's own call does.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Idling the main looper lets the pending layout and visibility work finish before each
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the frame so that only that share of the ad stays inside it, then lets one check run. */
    private void showPercent(int percent) {
        // Scrolling by 100 - percent pixels pushes that much of the ad out of the frame. For
        // example, 40 scrolls by 60 and leaves 40 of 100 pixels showing.
        frame.scrollTo(100 - percent, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void viewStateFollowsTheVisibleShareWithHysteresis() {
        List<ViewabilityObserver.ViewState> changes = new ArrayList<>();
        // In view from 50% visible, out of view again only below 100% - 70% = 30%.
        ViewabilityObserver observer = new ViewabilityObserver(ad,
                new ViewabilityObserver.ViewabilityThreshold(0.5f, 0.7f), changes::add);
        // The observer gets a pre-draw pass before any scrolling, as a drawn view would.
        frame.getViewTreeObserver().dispatchOnPreDraw();

        showPercent(40);
        // 40% is below the 50% entry level, so the state stays OUTVIEW.
        assertEquals(ViewabilityObserver.ViewState.OUTVIEW, observer.getViewState());
        showPercent(50);
        showPercent(40);
        // At 50% the ad enters view, and back at 40% it stays INVIEW because it has not fallen
        // below the exit level.
        assertEquals(ViewabilityObserver.ViewState.INVIEW, observer.getViewState());
        showPercent(20);
        // 20% drops below 30% and leaves view, and 100% enters view again, which gives three
        // changes in order.
        showPercent(100);
        assertEquals(Arrays.asList(ViewabilityObserver.ViewState.INVIEW, ViewabilityObserver.ViewState.OUTVIEW,
                ViewabilityObserver.ViewState.INVIEW), changes);

        // Cleared, it checks no more.
        observer.clear();
        showPercent(0);
        // After clear, scrolling to 0% adds no change.
        assertEquals(3, changes.size());
        // Nor once the ad is detached, attached again and drawn.
        frame.removeView(ad);
        frame.addView(ad, new FrameLayout.LayoutParams(100, 100));
        frame.getViewTreeObserver().dispatchOnPreDraw();
        showPercent(100);
        showPercent(0);
        // Detaching, reattaching and drawing do not restart it, since neither 100% nor 0% adds a
        // change.
        assertEquals(3, changes.size());
    }

    @Test
    public void hiddenDetachedAndEmptyViewsAreNeverViewable() {
        ViewabilityObserver.VisibilityChecker checker = new ViewabilityObserver.VisibilityChecker();
        // A fully shown ad passes even at a required ratio of 1.0.
        assertTrue(checker.isViewable(ad, 1.0f));

        ad.setVisibility(View.INVISIBLE);
        // An INVISIBLE view fails even at a low ratio.
        assertFalse(checker.isViewable(ad, 0.1f));
        ad.setVisibility(View.VISIBLE);

        frame.removeView(ad);
        // Once it is removed from the frame, the view fails.
        assertFalse(checker.isViewable(ad, 0.1f));

        View empty = new View(activity);
        frame.addView(empty, new FrameLayout.LayoutParams(0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A 0 by 0 view fails even at a ratio of 0.0.
        assertFalse(checker.isViewable(empty, 0.0f));
    }
}
