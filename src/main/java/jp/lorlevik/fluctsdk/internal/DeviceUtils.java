/*
 * Static helpers that read device and app details from Android system services: carrier codes, the
 * connected network type, the app version name, a per-install identifier kept in preferences, an
 * image cache budget and a web user agent. It also picks the view to watch for an ad, hashes
 * strings to hex SHA-256, and converts between Bundles and maps of string lists. The only shared
 * state is the volatile userAgent field, which either init method fills and getUserAgent reads,
 * with a fixed SDK string used until it is set.
 */
package jp.lorlevik.fluctsdk.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeviceUtils {
    /**
     * The init methods set this only while it is still null, under the class lock; volatile lets
     * their unlocked first check and getUserAgent see a value written on another thread.
     */
    public static volatile String userAgent;

    public static boolean isTestMode() {
        return false;
    }

    /**
     * The operator string puts the country code in its first 3 characters, so "12345" gives "123";
     * an empty or shorter string gives "".
     */
    public static String getMobileCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        int mmcLength = 3;
        return networkOperator.length() < mmcLength ? "" : networkOperator.substring(0, 3);
    }

    /**
     * Returns everything after the first 3 characters, so "12345" gives "45" and "123456" gives
     * "456"; 3 or fewer characters give "".
     */
    public static String getMobileNetworkCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        int mncStartIndex = 3;
        return networkOperator.length() <= mncStartIndex ? "" : networkOperator.substring(3);
    }

    /**
     * Gives "" when the service is missing, no network is active, the active one is not connected,
     * or it has no type name, so callers never get null.
     */
    public static String getActiveNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return "";

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) return "";

        String typeName = activeNetworkInfo.getTypeName();
        return typeName == null ? "" : typeName;
    }

    /**
     * Flag 0 asks for basic package info only; a failed lookup or a missing version name both come
     * back as "".
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            return "";
        }
    }

    @Nullable
    public static View findContentView(Context context) {
        // Only an Activity has a window to search, so application and other contexts give null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity
                    .getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        }
        return null;
    }

    /**
     * ルートビュー配下のcontentビュー、なければルートビュー自体を返す
     */
    @Nullable
    public static View findContentRoot(@Nullable View hostView) {
        if (hostView==null) return null;
        else{
            // The content view is looked up under the host's root; if there is none, the root
            // itself is used.
            View root = hostView.getRootView();
            if (root != null) {
                View contentRoot = root.findViewById(android.R.id.content);
                if (contentRoot != null) return contentRoot;
                else return root;
            }
        }
        return null;
    }
    /**
     * The Activity's content view wins; for a non-Activity context the host's content root is
     * used, and that is null when hostView is null.
     */
    public static View findRootView(Context context, @Nullable View hostView) {
        View contentView = findContentView(context);
        View contentRoot = findContentRoot(hostView);

        if (contentView == null) {
            return contentRoot;
        } else {
            return contentView;
        }
    }

    /**
     * The first call stores a random UUID under "sppid" in the private "lorlevikSDK" preferences,
     * and later calls return that same value.
     */
    public static String getSppid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("lorlevikSDK", Context.MODE_PRIVATE);
        String sppid = preferences.getString("sppid", null);
        if (sppid == null) {
            sppid = generateUuid();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sppid", sppid);
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the value, so later reads see it.
            editor.apply();
        }
        return sppid;
    }

    public static int getImageCacheSize(Context context) {
        int maxSize = 30 * 1024 * 1024; // 30MB
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return maxSize;
        }
        int bytePerMb = 1024 * 1024;
        // Apps that request a large heap are sized by the larger memory class.
        int memoryClass = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0)
                ? activityManager.getLargeMemoryClass()
                : activityManager.getMemoryClass();
        // One eighth of the memory class in MB, with integer division: a memory class of 100 gives
        // 12, so 12MB.
        int calculatedSize = memoryClass / 8 * bytePerMb;

        // Capped at 30MB: a memory class of 192 gives 24MB, and 512 gives 64MB, so it returns
        // 30MB.
        return Math.min(maxSize, calculatedSize);
    }

    /**
     * Uses double-checked locking, so only the first successful caller sets the value; any
     * exception falls back to the fixed SDK string.
     */
    @RequiresApi(17)
    @WorkerThread
    public static void initDefaultUserAgent(Context context) {
        if (userAgent != null) {
            return;
        }
        synchronized (DeviceUtils.class) {
            if (userAgent != null) {
                return;
            }
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception ignored) {
                userAgent = "LorlevikSDK.9.4.2";
            }
        }
    }

    /**
     * Reads the agent from a newly built WebView, which must be created on the UI thread; it uses
     * the same lock and fallback as initDefaultUserAgent.
     */
    @UiThread
    public static void initWebViewUserAgent(Context context) {
        if (userAgent != null) {
            return;
        }
        synchronized (DeviceUtils.class) {
            if (userAgent != null) {
                return;
            }
            try {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            } catch (Exception e) {
                userAgent = "LorlevikSDK.9.4.2";
            }
        }
    }

    /**
     * Never returns null: before either init method has run, the fixed SDK string is returned.
     */
    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        return "LorlevikSDK.9.4.2";
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Bytes come from the platform default charset, and each digest byte becomes two lowercase hex
     * digits, so the result is 64 characters, or "" if SHA-256 is unavailable.
     */
    public static String sha256Hex(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(source.getBytes());

            StringBuilder hex = new StringBuilder();
            for (byte aByte : md.digest()) {
                hex.append(String.format("%02x", aByte));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    @NonNull
    public static Bundle toBundle(@NonNull Map<String, List<String>> map) {
        Bundle bundle = new Bundle();
        // Each list is copied into an ArrayList, because that is the list type a Bundle stores.
        map.forEach((key, value) -> putStringList(bundle, key, value));
        return bundle;
    }

    public static void putStringList(Bundle bundle, String key, List<String> value) {
        bundle.putStringArrayList(key, new ArrayList<>(value));
    }

    @NonNull
    public static Map<String, List<String>> toStringListMap(@NonNull Bundle bundle) {
        Map<String, List<String>> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, new ArrayList<>(bundle.getStringArrayList(key)));
        }
        return map;
    }
}
