/*
 * Manages one LevelPlay interstitial, optionally priced by an Amazon APS bid. The constructor
 * picks an APS video size when uuid is non-empty and posts an InterstitialLoadTask to the UI
 * thread; loadIfNeeded posts later loads. onSuccess and onFailure load the ad with or without bid
 * data, and the listener methods keep the loading, ready and showing flags in step, notify the
 * game through CommonFunction and log revenue to AppsFlyer.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.dorsatro.candymaker2x.SmartApplication;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LevelPlayInterstitialManager implements LevelPlayInterstitialAdListener, DTBAdCallback {
    public final String adUnitId;
    public final String uuid;
    public LevelPlayInterstitialAd interstitialAd;
    public DTBAdSize.DTBVideo videoSize;
    /**
     * Starts false, which keeps loadIfNeeded from posting any load until it is set.
     */
    public boolean autoReload = false;
    public boolean rewardPending = false;
    public boolean loading = false;
    public boolean ready = false;
    public boolean showing = false;

    public LevelPlayInterstitialManager(String adUnitId, String uuid) {
        this.adUnitId = adUnitId;
        this.uuid = uuid;
        // With an empty uuid no video size is built and videoSize stays null.
        if (!uuid.isEmpty()) {
            DisplayMetrics metrics = SmartApplication.getInstance().getResources().getDisplayMetrics();
            // A 1080x2400 screen is taller than wide, so it gets a 320x480 slot; a square or
            // landscape screen gets 480x320.
            if (metrics.widthPixels < metrics.heightPixels) {
                this.videoSize = new DTBAdSize.DTBVideo(320, 480, uuid);
            } else {
                this.videoSize = new DTBAdSize.DTBVideo(480, 320, uuid);
            }
        }

        var act = SmartApplication.getInstance().getActivity();

        if (act != null) {
            act.runOnUiThread(new InterstitialLoadTask(this, 1));
        }
    }

    public final void loadIfNeeded() {
        if (this.autoReload && !this.loading && !this.ready && !this.showing) {
            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                this.loading = true;
                act.runOnUiThread(new InterstitialLoadTask(this, 0));
            }

        }
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdClosed(LevelPlayAdInfo adInfo) {
        // rewardPending gates the reward notice, which precedes the close notice.
        if (this.rewardPending) {
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReward();
            }
        }

        if (CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialDidClose();
        }

        // Clear showing before loadIfNeeded, which skips while it is true.
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        this.loadIfNeeded();
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) {
        if (CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialFailed();
        }

        // Unlike a close, a failed display also drops ready, so the next load can start.
        this.ready = false;
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        this.loadIfNeeded();
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo adInfo) {
        this.ready = false;
        this.showing = true;
        MediationNetwork network = MediationNetwork.CUSTOM_MEDIATION;
        // Maps the lowercased network name by substring, first match winning: "AdMob" contains
        // "admob" and becomes GOOGLE_ADMOB, an empty name or one containing ironsource becomes
        // DIRECT_MONETIZATION_NETWORK, and a name matching none of the five stays
        // CUSTOM_MEDIATION.
        String networkName = adInfo.getAdNetwork().toLowerCase();
        if (!networkName.isEmpty() && !networkName.contains("ironsource")) {
            if (networkName.contains("admob")) {
                network = MediationNetwork.GOOGLE_ADMOB;
            } else if (networkName.contains("applovin")) {
                network = MediationNetwork.APPLOVIN_MAX;
            } else if (networkName.contains("fyber")) {
                network = MediationNetwork.FYBER;
            } else if (networkName.contains("chartboost")) {
                network = MediationNetwork.CHARTBOOST;
            } else if (networkName.contains("unity")) {
                network = MediationNetwork.UNITY;
            }
        } else {
            network = MediationNetwork.DIRECT_MONETIZATION_NETWORK;
        }

        // Revenue is logged in USD with ironsource as the mediation source, plus country, ad unit
        // and ad format as extra parameters.
        AFAdRevenueData data = new AFAdRevenueData("ironsource", network, "USD", adInfo.getRevenue());
        Map<String, Object> params = new HashMap();
        params.put("country", adInfo.getCountry());
        params.put("ad_unit", adInfo.getAdUnitId());
        params.put("ad_type", adInfo.getAdFormat());
        AppsFlyerLib.getInstance().logAdRevenue(data, params);
    }

    @Override
    public final void onAdInfoChanged(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError adError) {
        // loading is left true here, so loadIfNeeded skips until it is reset.
        this.ready = false;
        (new FlagResetTimer(this, 7)).start();
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo adInfo) {
        this.loading = false;
        this.ready = true;
        // Unlike the AnyThink manager, the ready notice here does not depend on rewardPending.
        if (CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialReady();
        }
    }

    @Override
    public final void onFailure(AdError adError) {
        // When the APS bid fails, the ad still loads, just without bid data.
        this.interstitialAd.loadAd();
    }

    @Override
    public final void onSuccess(DTBAdResponse dtbAdResponse) {
        JSONObject bid = new JSONObject();

        try {
            // Bid info, encoded price point and uuid reach LevelPlay as APS network data under the
            // interstitial format key before loadAd runs; a JSONException is rethrown unchecked.
            bid.put("bidInfo", SDKUtilities.getBidInfo(dtbAdResponse));
            bid.put("pricePointEncoded", SDKUtilities.getPricePoint(dtbAdResponse));
            bid.put("uuid", this.uuid);
            JSONObject data = new JSONObject();
            data.put(LevelPlay.AdFormat.INTERSTITIAL.toString(), bid);
            LevelPlay.setNetworkData("APS", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        this.interstitialAd.loadAd();
    }

}
