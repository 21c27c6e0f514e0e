// Stand-in for nend's video ad base: fills from adhost.AdHost; a show plays to the end and closes.
package net.nend.android;

import android.app.Activity;
import android.content.Context;

import adhost.AdHost;

/**
 * Answers loads at once; showAd fires shown, started, completed and closed in one call instead of
 * playing nend's video.
 */
public class NendAdVideo {
    private final int spotId;
    private final String apiKey;
    private NendAdVideoListener listener;
    private boolean loaded;

    NendAdVideo(Context context, int spotId, String apiKey) {
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    public void setAdListener(NendAdVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        if (AdHost.noFill) {
            listener.onFailedToLoad(this, 204);
            return;
        }
        loaded = true;
        listener.onLoaded(this);
    }

    public void showAd(Activity activity) {
        boolean played = loaded && !AdHost.showFails;
        loaded = false;
        if (listener == null) {
            return;
        }
        if (!played) {
            listener.onFailedToPlay(this);
            return;
        }
        listener.onShown(this);
        listener.onStarted(this);
        listener.onCompleted(this);
        listener.onClosed(this);
    }
}
