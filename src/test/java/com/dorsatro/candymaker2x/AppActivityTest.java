/*
 * Runs AppActivity under Robolectric inside SmartApplication and checks what start-up does. The
 * activity records itself as the current activity and puts an ads layer on the engine's
 * ResizeLayout frame. It also enables Crashlytics collection, copies legacy preferences into the
 * new file once, creates the notification channel and clears posted notifications. A URL passed in
 * the openurl extra is opened, whether it arrives at launch or through a new intent. Each test
 * starts its activity through start, which runs the full setup lifecycle.
 */
package com.dorsatro.candymaker2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dev.axmol.lib.ResizeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * setup runs create, start, post-create, resume and visible, so the callers see a fully
     * resumed activity.
     */
    private static ActivityController<AppActivity> start(Intent intent) {
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }

    @Test
    public void startsWithTheAdsLayerOnTheEngineFrame() {
        SmartApplication app = (SmartApplication) RuntimeEnvironment.getApplication();
        // The test's application is the same object the singleton hands out, so anything the
        // activity records on it can be read here.
        assertSame(app, SmartApplication.getInstance());

        AppActivity activity = start(null).get();

        assertSame(activity, app.getActivity());
        FrameLayout adsLayout = app.getAdsLayout();
        assertNotNull(adsLayout);
        assertTrue(adsLayout.getParent() instanceof ResizeLayout);
        // Crash collection is turned on during start-up.
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

        // another instance launched into the task stops after super.onCreate; its end leaves the game be
        ActivityController<AppActivity> other = Robolectric.buildActivity(AppActivity.class);
        // Setting the task-root flag to false puts this second instance on its early exit path;
        // create and destroy are the only lifecycle steps it gets.
        shadowOf(other.get()).setIsTaskRoot(false);
        other.create().destroy();
        assertSame(activity, app.getActivity());
    }

    @Test
    public void legacyPreferencesMigrateOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences legacy = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        // Values of five types are written under the legacy file name, so the test can show which
        // types are carried over.
        legacy.edit().putString("name", "candy").putBoolean("sound", true).putInt("level", 7)
                .putFloat("volume", 0.5f).putLong("time", 9L).commit();

        start(null);

        SharedPreferences prefs = context.getSharedPreferences("AXPrefsFile", Context.MODE_PRIVATE);
        assertEquals("candy", prefs.getString("name", null));
        assertTrue(prefs.getBoolean("sound", false));
        assertEquals(7, prefs.getInt("level", 0));
        assertEquals(0.5f, prefs.getFloat("volume", 0f), 0f);
        // The string, boolean, int and float values are copied, but the long is not.
        assertFalse(prefs.contains("time"));
        // The migration leaves a flag in the new file.
        assertTrue(prefs.getBoolean("KEY_AX_PREF_MIGRATED", false));

        // The legacy value changes to 8 after the flag is set, yet the new file still holds 7, so
        // a second start does not migrate again.
        legacy.edit().putInt("level", 8).commit();
        start(null);
        assertEquals(7, prefs.getInt("level", 0));
    }

    @Test
    public void createsTheChannelAndClearsPostedNotifications() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // A notification posted before start must be gone afterwards.
        manager.notify(5, new Notification());

        start(null);

        assertNotNull(manager.getNotificationChannel(context.getString(R.string.notificationChannelId)));
        // A size of zero means the notification posted above was cancelled during start-up.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void openUrlExtraOpensTheUrl() {
        Intent cold = new Intent().putExtra("openurl", "https://example.com/a");
        AppActivity activity = start(cold).get();
        // The openurl extra on the launch intent leads to an ACTION_VIEW intent with the URL as
        // its data.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/a", opened.getDataString());

        // onNewIntent is called directly, as when the running activity receives a new intent.
        activity.onNewIntent(new Intent().putExtra("openurl", "https://example.com/b"));
        assertEquals("https://example.com/b", shadowOf(activity).getNextStartedActivity().getDataString());

        // An intent without the openurl extra starts nothing.
        activity.onNewIntent(new Intent().putExtra("other", "x"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
