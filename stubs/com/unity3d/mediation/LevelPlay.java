// Stand-in for Unity LevelPlay's entry point: keeps the bidding data networks are given and the user's consent.
package com.unity3d.mediation;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class LevelPlay {
    private static final Map<String, JSONObject> networkData = new HashMap<>();
    private static boolean consent;

    private LevelPlay() {
    }

    public static void setNetworkData(String networkKey, JSONObject data) {
        networkData.put(networkKey, data);
    }

    public static void setConsent(boolean userConsent) {
        consent = userConsent;
    }

    public enum AdFormat {
        BANNER,
        INTERSTITIAL,
        REWARDED
    }
}
