/*
 * Gathers application or device details and hands them to a listener as a Result. Each provider
 * posts one of these tasks to a main-looper Handler, passing itself and the caller's listener.
 * run() then casts both according to kind, reads the provider's Optional context, and builds a
 * success or a failure. An absent context yields a failure with a message, and a null listener
 * makes run() return without any callback.
 */
package jp.obnotia.sscore.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import jp.obnotia.sscore.type.Optional;
import jp.obnotia.sscore.type.Result;

public final class ProviderTask implements Runnable {

    // Task kinds: collect device information or application information.
    static final int GET_DEVICE = 0;
    static final int GET_APP_INFO = 1;

    /**
     * Selects the branch in run(); a value other than GET_DEVICE or GET_APP_INFO matches no case,
     * and the task does nothing.
     */
    public final int kind;
    /**
     * Typed as Object so one task class serves both providers; run() casts it to the provider
     * class matching kind, and a mismatched pair makes the cast throw.
     */
    public final Object provider;
    /**
     * May be null; run() casts it to the listener interface for kind.
     */
    public final Object listener;

    public ProviderTask(final int kind, final Object provider, final Object listener) {
        this.kind = kind;
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case GET_APP_INFO: {
                final SSCoreAppInfoProvider instance = (SSCoreAppInfoProvider) this.provider;
                final SSCoreAppInfoProvidable.OnAppInfoProvidedListener listener = (SSCoreAppInfoProvidable.OnAppInfoProvidedListener) this.listener;
                final Result<SSCoreAppInfo, SSCoreAppInfoProvidable.AppInfoException> result;
                // Without a context nothing can be queried, so the result is a failure; with no
                // listener there is nobody to tell, so the task just ends.
                if (instance.context.isEmpty()) {
                    if (listener == null) {
                        return;
                    }
                    result = Result.failure(new SSCoreAppInfoProvidable.AppInfoException("The AppInfo instance isn't created because the context is null."));
                } else {
                    final Context context = instance.context.forced();
                    final PackageManager manager = context.getPackageManager();
                    final PackageInfo info;
                    try {
                        info = manager.getPackageInfo(context.getPackageName(), 0);
                    } catch (final PackageManager.NameNotFoundException error) {
                        if (listener == null) {
                            return;
                        }
                        // A lookup failure is reported at once, with the exception's text as the
                        // message, instead of through the shared callback at the end of the case.
                        listener.onAppInfoProvided(Result.failure(new SSCoreAppInfoProvidable.AppInfoException(error.toString())));
                        return;
                    }
                    // Holds the package name, label, version name and version code; text values
                    // pass through orElse("") so that a missing one becomes an empty string.
                    final SSCoreAppInfo provided = new SSCoreAppInfo(
                            Optional.of(context.getPackageName()).orElse(""),
                            manager.getApplicationLabel(context.getApplicationInfo()).toString(),
                            Optional.of(info.versionName).orElse(""),
                            info.versionCode
                    );
                    // The value is built before this check, so a null listener still costs the
                    // package lookup.
                    if (listener == null) {
                        return;
                    }
                    result = Result.success(provided);
                }
                listener.onAppInfoProvided(result);
            } break;
            case GET_DEVICE: {
                final SSCoreDeviceProvider instance = (SSCoreDeviceProvider) this.provider;
                final SSCoreDeviceProvidable.OnDeviceProvidedListener listener = (SSCoreDeviceProvidable.OnDeviceProvidedListener) this.listener;
                final Result<SSCoreDevice, SSCoreDeviceProvidable.DeviceException> result;
                if (instance.context.isEmpty()) {
                    if (listener == null) {
                        return;
                    }
                    result = Result.failure(new SSCoreDeviceProvidable.DeviceException("The Device instance isn't created because the context is null."));
                } else {
                    final Context context = instance.context.forced();
                    final String networkType;
                    // Passes the provider's Optional context to the shared reachability object.
                    // UNAVAILABLE falls to the default case and leaves networkType empty.
                    final SSCoreReachability.Connection reachability = SSCoreReachability.getInstance().getConnection(instance.context);
                    switch (reachability) {
                        case CELLULAR: networkType = "carrier"; break;
                        case WIFI: networkType = "wifi"; break;
                        default: networkType = ""; break;
                    }
                    final Resources resources = context.getResources();
                    final DisplayMetrics metrics = resources.getDisplayMetrics();
                    // Dividing pixels by density and adding 0.5 before truncating rounds to the
                    // nearest dp. For example, 1080 px at density 2.625 gives 411.43, plus 0.5 is
                    // 411.93, which is stored as 411.
                    final int screenWidthInDp = (int) ((float) metrics.widthPixels / metrics.density + 0.5f);
                    final int screenHeightInDp = (int) ((float) metrics.heightPixels / metrics.density + 0.5f);
                    final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    final String rawCarrierNumber = telephony.getSimOperator();
                    final StringBuilder carrierNumberBuilder = new StringBuilder();
                    final String carrierNumber;
                    // An empty SIM operator gives an empty carrier number; otherwise a hyphen goes
                    // after the first three characters, so "12345" becomes "123-45".
                    if (rawCarrierNumber.isEmpty()) {
                        carrierNumber = "";
                    } else {
                        carrierNumberBuilder.append(rawCarrierNumber).insert(3, "-");
                        carrierNumber = carrierNumberBuilder.toString();
                    }
                    final String architecture;
                    final String[] supportedABIs = Build.SUPPORTED_ABIS;
                    // The first entry of SUPPORTED_ABIS is the preferred ABI; CPU_ABI is used when
                    // the array is null or empty.
                    if (supportedABIs != null && supportedABIs.length > 0) {
                        architecture = supportedABIs[0];
                    } else {
                        architecture = Build.CPU_ABI;
                    }
                    final int bitness;
                    // Bitness is 64 only when the chosen ABI also appears in
                    // SUPPORTED_64_BIT_ABIS; any other ABI counts as 32.
                    if (Arrays.asList(Build.SUPPORTED_64_BIT_ABIS).contains(architecture)) {
                        bitness = 64;
                    } else {
                        bitness = 32;
                    }
                    // Orientation stays an empty Optional for any configuration value other than
                    // portrait or landscape, and the os field is always "Android".
                    final SSCoreDevice provided = new SSCoreDevice(
                            networkType,
                            Locale.getDefault().getLanguage(),
                            Locale.getDefault().toString(),
                            Optional.of(TimeZone.getDefault().getID()).orElse(""),
                            screenWidthInDp,
                            screenHeightInDp,
                            metrics.widthPixels,
                            metrics.heightPixels,
                            metrics.density,
                            SSCoreDevice.Orientation.newInstance(resources.getConfiguration().orientation),
                            Optional.of(Build.MODEL).orElse(""),
                            Optional.of(Build.MANUFACTURER).orElse(""),
                            Optional.of(Build.BRAND).orElse(""),
                            "Android",
                            Optional.of(Build.VERSION.RELEASE).orElse(""),
                            Build.VERSION.SDK_INT,
                            carrierNumber,
                            Optional.of(telephony.getNetworkOperatorName()).orElse(""),
                            Optional.of(telephony.getNetworkCountryIso()).orElse(""),
                            Optional.of(architecture).orElse(""),
                            bitness
                    );
                    if (listener == null) {
                        return;
                    }
                    result = Result.success(provided);
                }
                listener.onDeviceProvided(result);
            } break;
        }
    }

}
