// Stand-in for nend's full-board loader: fills from adhost.AdHost.
package net.nend.android;

import android.content.Context;

import adhost.AdHost;

/**
 * Answers loadAd at once from AdHost.noFill; nend instead requests the ad over the network.
 */
public final class NendAdFullBoardLoader {
    private final int spotId;
    private final String apiKey;

    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    public void loadAd(Callback callback) {
        if (AdHost.noFill) {
            callback.onFailure(FullBoardAdError.FAILED_AD_REQUEST);
        } else {
            callback.onSuccess(new NendAdFullBoard());
        }
    }

    public interface Callback {
        void onSuccess(NendAdFullBoard ad);

        void onFailure(FullBoardAdError error);
    }

    public enum FullBoardAdError {
        FAILED_AD_REQUEST,
        FAILED_DOWNLOAD_IMAGE,
        INVALID_AD_SPACES
    }
}
