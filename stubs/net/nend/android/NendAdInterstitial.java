// Stand-in for nend's plain interstitial: fills from adhost.AdHost; a show succeeds once per load.
package net.nend.android;

import android.app.Activity;
import android.content.Context;

import adhost.AdHost;

/**
 * Loading makes no request and only reads AdHost.noFill; showAd returns just AD_SHOW_SUCCESS or
 * AD_LOAD_INCOMPLETE.
 */
public final class NendAdInterstitial {
    private static boolean loaded;

    private NendAdInterstitial() {
    }

    public static void loadAd(Context context, String apiKey, int spotId) {
        loaded = !AdHost.noFill;
    }

    public static NendAdInterstitialShowResult showAd(Activity activity) {
        if (!loaded) {
            return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
        }
        loaded = false;
        return NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
    }

    public enum NendAdInterstitialShowResult {
        AD_SHOW_SUCCESS,
        AD_LOAD_INCOMPLETE,
        AD_REQUEST_INCOMPLETE,
        AD_DOWNLOAD_INCOMPLETE,
        AD_FREQUENCY_NOT_REACHABLE,
        AD_SHOW_ALREADY
    }
}
