package jp.lorlevik.fluctsdk.internal;

/**
 * The SDK's debug switch: ad pages are told they run in debug mode while it is on.
 */
public final class g {
    public static boolean debug;

    public static boolean c() {
        return debug;
    }
}
