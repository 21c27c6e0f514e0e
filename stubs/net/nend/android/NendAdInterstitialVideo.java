// Stand-in for nend's interstitial video, with its fallback full board.
package net.nend.android;

import android.content.Context;

public final class NendAdInterstitialVideo extends NendAdVideo {
    private int fallbackSpotId;
    private String fallbackApiKey;

    public NendAdInterstitialVideo(Context context, int spotId, String apiKey) {
        super(context, spotId, apiKey);
    }

    public void addFallbackFullboard(int spotId, String apiKey) {
        fallbackSpotId = spotId;
        fallbackApiKey = apiKey;
    }
}
