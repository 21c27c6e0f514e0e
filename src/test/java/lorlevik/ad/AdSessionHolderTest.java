/*
 * Checks that building a session holder from an ad view placed in an activity keeps the activity
 * as its context and the log writer it was given. It also checks that its view helper reports the
 * display's real size and its context helper wraps the activity's ConnectivityManager.
 */
package lorlevik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.shared.LogWriterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import viewability.ScreenSize;

@RunWith(RobolectricTestRunner.class)
public class AdSessionHolderTest {

    @Test
    public void holdsTheAdViewsContextRealScreenSizeAndConnectivity() {
        // The display's real size is set before the activity is built, so the size read later
        // comes from these values.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealWidth(1080);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(2340);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LorlevikAdView adView = new LorlevikAdView(activity);
        // The ad view is the activity's content view before the holder is created from it.
        activity.setContentView(adView);
        LogWriterImpl logWriter = new LogWriterImpl();

        AdSessionHolder holder = new AdSessionHolder(adView, logWriter);

        // assertSame shows that the held context is the activity itself, not the application.
        assertSame(activity, holder.context);
        assertSame(logWriter, holder.logWriter);
        ScreenSize size = holder.viewHelper.getRealScreenSize();
        assertEquals(1080, size.width);
        assertEquals(2340, size.height);
        // The delegate is the same ConnectivityManager instance that the activity returns for that
        // service.
        assertSame(activity.getSystemService(ConnectivityManager.class), holder.contextHelper.delegate);
    }
}
