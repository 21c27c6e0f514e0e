package telemetry;

import android.util.Log;

/**
 * The SDK's error log and the device and SDK facts sent with metrics; a fact stays null until the
 * SDK learns it.
 */
public final class Telemetry {
    public static final DeviceInfo deviceInfo = new DeviceInfo();
    public static final SdkInfo sdkInfo = new SdkInfo();

    private Telemetry() {
    }

    public static void logEvent(int level, int category, String message, Exception e) {
        Log.e("Telemetry", level + "/" + category + ": " + message, e);
    }

    public static final class DeviceInfo {
        public String os = "Android";
        public String dp;
        public String pcv;
        public String pc;
        public String ds;
        public String dt;
        public String ct;
    }

    public static final class SdkInfo {
        public String cv;
    }
}
