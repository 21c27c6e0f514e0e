/*
 * Verifies that the device and app-info providers build their models from the Robolectric context.
 * The Config qualifiers fix the screen to 360dp wide, portrait, at xxhdpi. Both providers deliver
 * their Result through a callback posted to the main looper. Each test therefore idles that looper
 * before reading the list that captured the results.
 */
package jp.obnotia.sscore.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import jp.obnotia.sscore.type.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class SSCoreDeviceProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void collectsDeviceInfoFromTheContext() {
        final TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        // The five-digit operator code is expected back as "440-10", split after its first three
        // digits.
        shadowOf(telephony).setSimOperator("44010");
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        final ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        final NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Only the wifi transport is attached to the active network's capabilities, and the
        // provider reports it as "wifi".
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        final List<Result<SSCoreDevice, SSCoreDeviceProvidable.DeviceException>> results = new ArrayList<>();
        new SSCoreDeviceProvider(context).provideDevice(results::add);
        // Nothing has arrived before the looper is idled, which shows the callback is posted
        // rather than called synchronously.
        assertEquals(0, results.size());
        shadowOf(Looper.getMainLooper()).idle();

        final SSCoreDevice device = results.get(0).data.forced();
        assertEquals("wifi", device.networkType);
        assertEquals(360, device.screenWidthInDp);
        // At xxhdpi the density is 3x, so 360 dp gives 1080 pixels.
        assertEquals(1080, device.screenWidthInPixels);
        assertEquals("portrait", device.orientation.forced().value);
        assertEquals("440-10", device.carrierNumber);
        assertEquals("Carrier", device.carrierName);
        assertEquals("Android", device.os);
        assertEquals(Build.VERSION.SDK_INT, device.apiLevel);
        // The architecture is the first, preferred entry of the supported ABIs.
        assertEquals(Build.SUPPORTED_ABIS[0], device.architecture);
    }

    @Test
    public void collectsAppInfoFromThePackage() {
        final List<Result<SSCoreAppInfo, SSCoreAppInfoProvidable.AppInfoException>> results = new ArrayList<>();
        new SSCoreAppInfoProvider(context).provideAppInfo(results::add);
        shadowOf(Looper.getMainLooper()).idle();

        final SSCoreAppInfo appInfo = results.get(0).data.forced();
        assertEquals(context.getPackageName(), appInfo.appId);
        assertEquals("Candy Maker 2x", appInfo.appName);
    }
}
