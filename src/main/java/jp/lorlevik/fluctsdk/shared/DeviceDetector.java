package jp.lorlevik.fluctsdk.shared;

import android.os.Build;

/**
 * Recognises devices that need a different setting.
 */
public final class DeviceDetector {

    /**
     * Google's own Pixel phones.
     */
    public boolean isPixelDevice() {
        return "Google".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null && Build.MODEL.startsWith("Pixel");
    }
}
