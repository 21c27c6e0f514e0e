// Stand-in for AppLovin MAX's MaxRewardedAd: one per unit, fills from adhost.AdHost; a show pays, rewards and closes.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

import adhost.AdHost;

public final class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private ServedAd ad;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ad != null;
    }

    public void loadAd() {
        if (AdHost.noFill) {
            listener.onAdLoadFailed(adUnitId, ServedAd.NO_FILL);
            return;
        }
        ad = new ServedAd(adUnitId, MaxAdFormat.REWARDED);
        listener.onAdLoaded(ad);
    }

    /**
     * Ignores the activity; display, revenue, reward and hidden all fire before showAd returns,
     * and with nothing loaded onAdDisplayFailed receives a null ad.
     */
    public void showAd(Activity activity) {
        ServedAd shown = ad;
        ad = null;
        if (shown == null || AdHost.showFails) {
            listener.onAdDisplayFailed(shown, ServedAd.NO_FILL);
            return;
        }
        listener.onAdDisplayed(shown);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(shown);
        }
        listener.onUserRewarded(shown, new MaxReward() {
        });
        listener.onAdHidden(shown);
    }
}
