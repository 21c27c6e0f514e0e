/*
 * Turns video player events into native ad actions. A ready event hands the optional video player
 * a new object built around the stored callback, and a click on the video becomes a click on the
 * native ad. Failures and video start are ignored.
 */
package com.socdm.d.adgeneration.nativead;

import com.socdm.d.adgeneration.video.ADGPlayerAdListener;
import com.socdm.d.adgeneration.video.ADGPlayerError;

public final class VideoAdEventListener implements ADGPlayerAdListener {

    public final ADGNativeAd nativeAd;
    public final net.nend.android.c.d callback;

    public VideoAdEventListener(ADGNativeAd nativeAd, net.nend.android.c.d callback) {
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    @Override
    public final void onReadyToPlayAd() {
        // Does nothing when the ad holds no video player; a new object is built on every ready
        // event.
        nativeAd.videoPlayer.ifPresent(new net.nend.android.c.d(callback, 14));
    }

    @Override
    public final void onFailedToPlayAd(ADGPlayerError error) {

    }

    @Override
    public final void onStartVideo() {

    }

    @Override
    public final void onClickAd() {
        nativeAd.callOnClick();
    }
}
