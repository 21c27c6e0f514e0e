package jp.lorlevik.fluctsdk;

/**
 * SDK-wide switches.
 */
public final class Lorlevik {

    /**
     * The OM SDK build the SDK measures with.
     */
    public static final String OMSDK_CLASS = "com.iab.omid.library.fluctjp.Omid";

    private Lorlevik() {
    }

    /**
     * Open Measurement is used only when the app ships the OM SDK.
     */
    public static boolean useOmsdk() {
        try {
            Class.forName(OMSDK_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
