/*
 * Tells whether the current call passed through one of several known native-ad loader or module
 * classes by scanning the current thread's stack trace for their fully qualified names. Each
 * nested enum pairs its constants with simple class names, and getFullClassName adds that enum's
 * fixed package prefix. Several enums share simple names such as NativeAdLoader, so the prefix is
 * what tells them apart. The list below gathers those names once, at class load.
 */
package net.nend.android.z;

import java.util.Arrays;
import java.util.List;

public class NativeAdDetector {

    /**
     * Eleven names; their order only decides which one matches first, not whether the method
     * returns true.
     */
    private static final List<String> NATIVE_AD_CLASS_NAMES = Arrays.asList(
            AdmobNativeLoaderName.NATIVE_AD.getFullClassName(),
            AdmobNativeLoaderName.NATIVE_VIDEO_AD.getFullClassName(),
            AdobeAirNativeLoaderName.NATIVE_VIDEO_AD.getFullClassName(),
            AdobeAirNativeLoaderName.NATIVE_AD.getFullClassName(),
            NendPluginNativeLoaderName.NATIVE_AD.getFullClassName(),
            NendPluginNativeLoaderName.NATIVE_VIDEO_AD.getFullClassName(),
            ReactNativeModuleName.NATIVE_AD.getFullClassName(),
            ReactNativeModuleName.NATIVE_VIDEO_AD.getFullClassName(),
            UnityNativeLoaderName.NATIVE_VIDEO_AD.getFullClassName(),
            UnityNativeLoaderName.NATIVE_AD.getFullClassName(),
            NendModuleNativeLoaderName.NATIVE_AD.getFullClassName()
    );

    public static boolean isNativeAdLoaderPresent() {
        // Matching is by substring, so inner or anonymous classes such as NativeAdLoader$1 also
        // match. Cost grows with stack depth times the eleven names.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            for (String name : NATIVE_AD_CLASS_NAMES) {
                if (element.getClassName().contains(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * NATIVE_VIDEO_AD's simple name does not contain NATIVE_AD's, so the substring check cannot
     * confuse the two.
     */
    public enum AdmobNativeLoaderName {
        NATIVE_VIDEO_AD("NativeVideoAdLoader"),
        NATIVE_AD("NativeAdLoader");

        private final String className;

        AdmobNativeLoaderName(String className) {
            this.className = className;
        }

        public String getFullClassName() {
            return "com.google.ads.mediation.nend." + this.className;
        }
    }

    public enum AdobeAirNativeLoaderName {
        NATIVE_VIDEO_AD("NativeVideoAdLoader"),
        NATIVE_AD("NativeAdLoader");

        private final String className;

        AdobeAirNativeLoaderName(String className) {
            this.className = className;
        }

        public String getFullClassName() {
            return "net.nend.android.adobeair." + this.className;
        }
    }

    public enum NendPluginNativeLoaderName {
        NATIVE_VIDEO_AD("NativeVideoAdLoader"),
        NATIVE_AD("NativeAdLoader");

        private final String className;

        NendPluginNativeLoaderName(String className) {
            this.className = className;
        }

        public String getFullClassName() {
            return "net.nend.nendplugin." + this.className;
        }
    }

    /**
     * Unlike the other enums, these simple names are module names rather than loader names.
     */
    public enum ReactNativeModuleName {
        NATIVE_VIDEO_AD("NendVideoNativeAdModule"),
        NATIVE_AD("NendNativeAdModule");

        private final String className;

        ReactNativeModuleName(String className) {
            this.className = className;
        }

        public String getFullClassName() {
            return "net.nend.reactmodule." + this.className;
        }
    }

    public enum UnityNativeLoaderName {
        NATIVE_VIDEO_AD("NativeVideoAdLoader"),
        /**
         * NATIVE_AD maps to a client class name rather than a loader name.
         */
        NATIVE_AD("NendUnityNativeAdClient");

        private final String className;

        UnityNativeLoaderName(String className) {
            this.className = className;
        }

        public String getFullClassName() {
            return "net.nend.unity.plugin." + this.className;
        }
    }

    /**
     * Has only a NATIVE_AD constant, so it contributes one name to the list.
     */
    public enum NendModuleNativeLoaderName {
        NATIVE_AD("NendNativeAdClient");

        private final String className;

        NendModuleNativeLoaderName(String className) {
            this.className = className;
        }

        public String getFullClassName() {
            return "net.nend.NendModule." + this.className;
        }
    }
}
