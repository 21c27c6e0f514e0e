/*
 * Runs SdkUtils.loadConfig under Robolectric with manifest meta-data and a registered ad activity.
 * It then checks that the static debug, orientation and activity fields are filled, and that once
 * configLoaded is set, later calls leave them alone.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import jp.maio.sdk.android.HtmlBasedAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsConfigTest {

    @Test
    public void readsTheManifestSettingsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putBoolean("maio_DebugLogging", true);
        metaData.putString("maio_AdOrientation", "landscape");
        // The meta-data is written into the shadow package info, so the loader reads it as the
        // app's manifest values.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, HtmlBasedAdActivity.class));
        // These static fields outlive a single test, so they are reset first; configLoaded set to
        // false forces a fresh read.
        SdkUtils.configLoaded = false;
        SdkUtils.orientation = 1;
        SdkUtils.isDebug = false;
        SdkUtils.htmlActivityFound = "false";

        SdkUtils.loadConfig(app);
        assertTrue(SdkUtils.isDebug);
        // The value "landscape" yields orientation 3, replacing the starting value 1.
        assertEquals(3, SdkUtils.orientation);
        assertEquals("true", SdkUtils.htmlActivityFound);

        // Loaded once: an unknown orientation given later is not read.
        metaData.putString("maio_AdOrientation", "sideways");
        SdkUtils.orientation = 1;
        SdkUtils.loadConfig(app);
        assertEquals(1, SdkUtils.orientation);
        // Even with configLoaded cleared, the unrecognized "sideways" value does not change the
        // field, so it stays at 1.
        SdkUtils.configLoaded = false;
        SdkUtils.loadConfig(app);
        assertEquals(1, SdkUtils.orientation);
    }
}
