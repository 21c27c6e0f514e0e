// Stand-in for Unity LevelPlay's banner view: fills from adhost.AdHost and reports its display.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

import adhost.AdHost;

public final class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayBannerAdViewListener listener;
    public boolean autoRefresh = true;

    /**
     * The config's ad size is not used here, where LevelPlay sizes the banner by it.
     */
    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Reports load and display at once on the calling thread; LevelPlay loads asynchronously and
     * calls back later.
     */
    public void loadAd() {
        if (AdHost.noFill) {
            listener.onAdLoadFailed(new LevelPlayAdError(adUnitId, "No fill"));
            return;
        }
        LevelPlayAdInfo ad = new LevelPlayAdInfo(adUnitId, "BANNER");
        listener.onAdLoaded(ad);
        listener.onAdDisplayed(ad);
    }

    public void pauseAutoRefresh() {
        autoRefresh = false;
    }

    public void resumeAutoRefresh() {
        autoRefresh = true;
    }

    public static final class Config {
        private final LevelPlayAdSize adSize;

        private Config(LevelPlayAdSize adSize) {
            this.adSize = adSize;
        }

        public static final class Builder {
            private LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;

            public Builder setAdSize(LevelPlayAdSize adSize) {
                this.adSize = adSize;
                return this;
            }

            public Config build() {
                return new Config(adSize);
            }
        }
    }
}
