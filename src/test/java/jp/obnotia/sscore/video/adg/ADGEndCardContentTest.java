/*
 * Checks the end card content end to end: it asks for the control layout to be hidden, builds a
 * card holding a replay image and a link image, centres both at a fixed width, and passes each
 * button's click to its own listener method.
 */
package jp.obnotia.sscore.video.adg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ADGEndCardContentTest {

    @Test
    public void endCardLaysOutItsButtonsAndRelaysClicks() {
        // The callbacks are collected as strings in arrival order, so one final list comparison
        // checks both which callback fired and the order.
        final List<String> clicks = new ArrayList<>();
        final ADGEndCardContent content = new ADGEndCardContent(new ADGEndCardContent.Listener() {
            @Override public void onLinkClicked() { clicks.add("link"); }
            @Override public void onReplayClicked() { clicks.add("replay"); }
        });
        // This flag is checked before any view is built, so it does not depend on createEndCard
        // having run.
        assertTrue(content.shouldHideControlLayout());
        final ViewGroup card = (ViewGroup) content.createEndCard(RuntimeEnvironment.getApplication());
        // The casts rely on child order: index 0 is the replay button and index 1 is the link
        // button.
        final ImageView replay = (ImageView) card.getChildAt(0);
        final ImageView link = (ImageView) card.getChildAt(1);
        assertNotNull(replay.getDrawable());
        assertNotNull(link.getDrawable());

        // The width is exact and the height unspecified, so the card picks its own height, which
        // is asserted as 217.
        card.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(217, card.getMeasuredHeight());
        card.layout(0, 0, 1000, 217);
        // Each button is 285 wide, 570 in total, leaving (1000 - 570) / 2 = 215 on each side, so
        // the two buttons meet at the centre, 500.
        assertEquals(215, replay.getLeft());
        assertEquals(500, replay.getRight());
        assertEquals(500, link.getLeft());
        assertEquals(785, link.getRight());

        // Clicking replay before link means a swapped wiring would show up as the reversed list.
        replay.performClick();
        link.performClick();
        assertEquals(List.of("replay", "link"), clicks);
    }
}
