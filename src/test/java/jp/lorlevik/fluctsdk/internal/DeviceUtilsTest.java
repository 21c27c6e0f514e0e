/*
 * Checks device helpers under Robolectric: hashing, splitting the network operator string, sizing
 * an image cache from the memory class, converting between string-list maps and Bundles, reading
 * manifest meta-data under a prefix, and matching device quirks by manufacturer and model. Most
 * tests set state on Robolectric shadows of system services and then call the helper.
 */
package jp.lorlevik.fluctsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void sha256HexIsTheLowercaseDigest() {
        // The expected value is the full SHA-256 digest written as 64 lowercase hex characters
        // with no separators.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", DeviceUtils.sha256Hex("abc"));
    }

    @Test
    public void networkOperatorIsSplitIntoCountryAndNetworkCodes() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The first three digits are the country code and the rest is the network code, so 44010
        // splits into 440 and 10.
        shadowOf(telephony).setNetworkOperator("44010");
        assertEquals("440", DeviceUtils.getMobileCountryCode(context));
        assertEquals("10", DeviceUtils.getMobileNetworkCode(context));

        // With only three digits the network code comes back as an empty string, not an error.
        shadowOf(telephony).setNetworkOperator("440");
        assertEquals("440", DeviceUtils.getMobileCountryCode(context));
        assertEquals("", DeviceUtils.getMobileNetworkCode(context));
    }

    @Test
    public void imageCacheTakesAnEighthOfTheMemoryClassUpTo30Mb() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setMemoryClass(192);
        // 192 / 8 = 24 MB, which is under the cap. 512 / 8 = 64 MB, which is cut to 30 MB.
        assertEquals(24 * 1024 * 1024, DeviceUtils.getImageCacheSize(context));
        shadowOf(activityManager).setMemoryClass(512);
        assertEquals(30 * 1024 * 1024, DeviceUtils.getImageCacheSize(context));
    }

    @Test
    public void stringListMapSurvivesABundleRoundTrip() {
        Map<String, List<String>> map = new HashMap<>();
        map.put("sizes", Arrays.asList("320x50", "300x250"));
        map.put("empty", Collections.emptyList());

        // Each list is stored as a string ArrayList under its key. The empty list survives too,
        // because the maps compare equal after the round trip.
        Bundle bundle = DeviceUtils.toBundle(map);
        assertEquals(Arrays.asList("320x50", "300x250"), bundle.getStringArrayList("sizes"));
        Map<String, List<String>> back = DeviceUtils.toStringListMap(bundle);
        assertEquals(map, back);
        // The list read back is a separate object from the one held in the Bundle.
        assertNotSame(bundle.getStringArrayList("sizes"), back.get("sizes"));
    }

    @Test
    public void metaDataFlagsAreReadUnderTheSdkPrefix() {
        Bundle metaData = new Bundle();
        metaData.putBoolean("jp.lorlevik.fluctsdk.debug", true);
        metaData.putBoolean("jp.lorlevik.fluctsdk.omsdk", false);
        // The meta-data is attached to this package's ApplicationInfo through Robolectric's
        // package manager shadow.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;

        MetaDataReader reader = new MetaDataReader(context);
        // Keys are passed without the prefix. The default applies only when a key is absent, as
        // the missing key shows, while a stored false beats a true default.
        assertTrue(reader.getBoolean("debug", false));
        assertFalse(reader.getBoolean("omsdk", true));
        assertTrue(reader.getBoolean("missing", true));
    }

    @Test
    public void deviceQuirksMatchAmazonAndTheTwoOppoModels() {
        ShadowBuild.setManufacturer("OPPO");
        ShadowBuild.setModel("CPH2185");
        // Model CPH2185 counts as problematic under this manufacturer and CPH2001 does not, so the
        // check goes by model and not by manufacturer alone.
        assertTrue(DeviceQuirks.isProblematicOppoDevice());
        assertFalse(DeviceQuirks.isAmazonDevice());
        ShadowBuild.setModel("CPH2001");
        assertFalse(DeviceQuirks.isProblematicOppoDevice());
        // Changing only the manufacturer flips isAmazonDevice, so that check reads the
        // manufacturer string.
        ShadowBuild.setManufacturer("Amazon");
        assertTrue(DeviceQuirks.isAmazonDevice());
    }
}
