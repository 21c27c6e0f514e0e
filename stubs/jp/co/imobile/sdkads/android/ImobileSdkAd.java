// Stand-in for the i-mobile SDK: spots fill from adhost.AdHost; a show plays and closes.
package jp.co.imobile.sdkads.android;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import adhost.AdHost;

public final class ImobileSdkAd {
    private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<>();
    private static final Map<String, Boolean> ready = new HashMap<>();
    private static boolean testMode;

    private ImobileSdkAd() {
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        ready.put(spotId, false);
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        listeners.put(spotId, listener);
    }

    /**
     * Readies the spot at once on the calling thread, where i-mobile loads in the background and
     * reports later.
     */
    public static void start(String spotId) {
        ImobileSdkAdListener listener = listeners.get(spotId);
        if (!ready.containsKey(spotId) || listener == null) {
            return;
        }
        if (AdHost.noFill) {
            listener.onFailed(FailNotificationReason.AD_NOT_READY);
            return;
        }
        ready.put(spotId, true);
        listener.onAdReadyCompleted();
    }

    public static void showAd(Activity activity, String spotId) {
        ImobileSdkAdListener listener = listeners.get(spotId);
        if (listener == null) {
            return;
        }
        boolean played = Boolean.TRUE.equals(ready.get(spotId)) && !AdHost.showFails;
        if (!played) {
            listener.onFailed(FailNotificationReason.SHOW_FAILED);
            return;
        }
        // Closes straight after showing, where i-mobile waits for the user to close the ad.
        listener.onAdShowCompleted();
        listener.onAdCloseCompleted();
        // The spot prepares its next ad once the last one closes.
        start(spotId);
    }
}
