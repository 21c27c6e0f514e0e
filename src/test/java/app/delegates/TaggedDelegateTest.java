/*
 * Tests two failure paths of TaggedDelegate. A delegate built from an unattached view with kind 18
 * has no real screen size. One built from a context that returns no system services throws an
 * IllegalStateException about ConnectivityManager.
 */
package app.delegates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaggedDelegateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aViewNotAttachedHasNoScreenSize() {
        // The FrameLayout is never added to a window, so null is expected instead of a size.
        assertNull(new TaggedDelegate(new FrameLayout(context), 18).getRealScreenSize());
    }

    @Test
    public void aContextWithoutConnectivityIsRefused() {
        // Every system-service lookup returns null, so the constructor cannot get a
        // ConnectivityManager.
        Context noServices = new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new TaggedDelegate(noServices));
        assertEquals("Cannot resolve ConnectivityManager.", e.getMessage());
    }
}
