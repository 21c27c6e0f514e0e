/*
 * Checks that UserIdStore.loadUserId copies a user id from the default shared preferences into a
 * static field on the first call, and ignores later calls. It finds the preferences through the
 * application context held in ExecutorHolder.
 */
package ads.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import app.dispatch3.ExecutorHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserIdStoreTest {

    @Test
    public void readsTheStoredUserIdOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // The loader reaches preferences through this static context, so it must be set before
        // loading.
        ExecutorHolder.applicationContext = context;
        // Clearing the flag keeps the test independent of any earlier load in the same process.
        UserIdStore.loaded = false;
        String key = "com.facebook.appevents.AnalyticsUserIDStore.userID";
        // commit writes synchronously, so the value is stored before loadUserId reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, "user-7").commit();

        UserIdStore.loadUserId();
        assertEquals("user-7", UserIdStore.userId);

        // Loaded once: a later change of the preference is not read again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, "user-8").commit();
        UserIdStore.loadUserId();
        assertEquals("user-7", UserIdStore.userId);
    }
}
