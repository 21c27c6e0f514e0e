/*
 * Detects two device groups from Build.MANUFACTURER and Build.MODEL. Each check returns false when
 * a field it needs is null.
 */
package jp.lorlevik.fluctsdk.internal;

import android.os.Build;

import java.util.Locale;

/**
 * 機種特有の問題
 */
public class DeviceQuirks {

    // Amazon端末か否かの判定
    public static boolean isAmazonDevice() {
        if (Build.MANUFACTURER == null) {
            return false;
        }

        return Build.MANUFACTURER.equals("Amazon");
    }

    // 特定の OPPO 端末か否かの判定
    public static boolean isProblematicOppoDevice() {
        // The manufacturer is lower-cased with Locale.ROOT, so "OPPO" and "oppo" both match,
        // unlike the exact, case-sensitive comparison in isAmazonDevice.
        if (Build.MANUFACTURER == null || !Build.MANUFACTURER.toLowerCase(Locale.ROOT).equals("oppo")) {
            return false;
        }
        if (Build.MODEL == null) {
            return false;
        }

        final String model = Build.MODEL.toLowerCase(Locale.ROOT);
        return model.equals("cph2185") || model.equals("cph2179");
    }
}
