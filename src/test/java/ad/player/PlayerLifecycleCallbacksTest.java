/*
 * Drives real activity lifecycles under Robolectric and records which player calls the registered
 * callbacks make. The player is a recording stub, the callbacks are registered on the application,
 * and the manager fields are set by hand before any event. The expected list is one play and two
 * pauses: events of a second activity, a resume while s is set, and anything after destroy add
 * nothing.
 */
package ad.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.socdm.d.adgeneration.video.ADGPlayerAdManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerLifecycleCallbacksTest {

    @Test
    public void followsTheAdActivityUntilItIsDestroyed() {
        // Records play and pause in the order they happen, so the final assertion checks order as
        // well as count.
        List<String> calls = new ArrayList<>();
        ADGPlayerAdManager manager = new ADGPlayerAdManager();
        manager.e_3 = new ADGPlayerAdManager.Player() {
            @Override
            public void play() {
                calls.add("play");
            }

            @Override
            public void pause() {
                calls.add("pause");
            }
        };
        // These flags are set before any lifecycle event; with them true the first resume is
        // expected to play.
        manager.ready = true;
        manager.q = true;
        manager.r = true;

        ActivityController<Activity> ad = Robolectric.buildActivity(Activity.class);
        manager.b = ad.get();
        Application application = RuntimeEnvironment.getApplication();
        // Registered on the application, the callbacks receive every activity's events and have to
        // pick out the one under test themselves.
        application.registerActivityLifecycleCallbacks(new PlayerLifecycleCallbacks(manager));

        ad.setup();                                  // resumed: plays
        ad.pause();                                  // pauses
        manager.s = true;
        ad.resume();                                 // s set: stays paused
        manager.s = false;
        // The second activity's resume and pause reach the callbacks too but must add no call.
        Robolectric.buildActivity(Activity.class).setup().pause(); // another activity: ignored
        ad.pause().stop().destroy();                 // pauses, then unregisters

        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class);
        // Pointing the manager at a new activity brings no play, because the callbacks were
        // removed when the first was destroyed.
        manager.b = next.get();
        next.setup();                                // no longer watched
        // play comes from the first resume, the first pause from the first pause, and the second
        // from the pause just before destroy.
        assertEquals(List.of("play", "pause", "pause"), calls);
    }
}
