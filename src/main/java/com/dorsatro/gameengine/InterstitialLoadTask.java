/*
 * Starts loads for a LevelPlayInterstitialManager, picked by mode. Mode 0 loads the current ad,
 * first asking APS for a video bid when the manager has a uuid. Any other mode turns on
 * auto-reload, creates a new interstitial for the manager's ad unit with the manager as listener,
 * and calls loadIfNeeded.
 */
package com.dorsatro.gameengine;

import com.amazon.device.ads.DTBAdRequest;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

public final class InterstitialLoadTask implements Runnable {
    public final int mode;
    public final LevelPlayInterstitialManager owner;

    public InterstitialLoadTask(LevelPlayInterstitialManager owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        LevelPlayInterstitialManager manager = this.owner;
        switch (mode) {
            case 0 -> {
                // With a uuid, the manager's APS callbacks are expected to make the LevelPlay
                // load. Without one, interstitialAd is loaded directly and must already exist.
                if (!manager.uuid.isEmpty()) {
                    DTBAdRequest loader = new DTBAdRequest();
                    loader.setSizes(manager.videoSize);
                    loader.loadAd(manager);
                } else {
                    manager.interstitialAd.loadAd();
                }
            }
            default -> {
                // autoReload is set before the ad exists, so loadIfNeeded sees it turned on.
                manager.autoReload = true;
                manager.interstitialAd = new LevelPlayInterstitialAd(manager.adUnitId);
                manager.interstitialAd.setListener(manager);
                manager.loadIfNeeded();
            }
        }
    }
}
