/*
 * Manages one LevelPlay rewarded video, optionally preceded by an Amazon APS bid when bidId is
 * non-empty. The constructor picks the APS video size and posts RewardedAdLoader kind 0 to create
 * the ad; loadIfNeeded posts kind 1 only once started is set and nothing is loading, ready or
 * showing. Listener callbacks keep those flags in step, relay events to the game through
 * CommonFunction when its video callback is on, unlock the app session and log revenue to
 * AppsFlyer.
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
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardedVideoManager2 implements LevelPlayRewardedAdListener, DTBAdCallback {
    public final String adUnitId;
    public final String bidId;
    public LevelPlayRewardedAd rewardedAd;
    public DTBAdSize.DTBVideo videoSize;
    /**
     * loadIfNeeded sets it and onAdLoaded clears it; while it is true no new load is posted.
     */
    public boolean loading;
    public boolean ready = false;
    public boolean showing = false;
    /**
     * Set by RewardedAdLoader as it creates the ad; loadIfNeeded waits for it.
     */
    public boolean started = false;

    public RewardedVideoManager2(String adUnitId, String bidId) {
        this.adUnitId = adUnitId;
        this.bidId = bidId;
        if (!bidId.isEmpty()) {
            DisplayMetrics metrics = SmartApplication.getInstance().getResources().getDisplayMetrics();
            // A 1080x2400 screen is taller than wide and gets a 320x480 slot; square or landscape
            // screens get 480x320, and with an empty bidId videoSize stays null.
            if (metrics.widthPixels < metrics.heightPixels) {
                this.videoSize = new DTBAdSize.DTBVideo(320, 480, bidId);
            } else {
                this.videoSize = new DTBAdSize.DTBVideo(480, 320, bidId);
            }
        }

        Activity act = SmartApplication.getInstance().getActivity();
        if (act != null) {
            act.runOnUiThread(new RewardedAdLoader(this, 0));
        }

    }

    public final void loadIfNeeded() {
        if (this.started && !this.loading && !this.ready && !this.showing) {
            Activity act = SmartApplication.getInstance().getActivity();
            if (act != null) {
                this.loading = true;
                act.runOnUiThread(new RewardedAdLoader(this, 1));
            }

        }
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdClosed(LevelPlayAdInfo adInfo) {
        // A close only reports the close; the reward itself arrives through onAdRewarded.
        if (CommonFunction.getInstance().getVideoCallback()) {
            CommonFunction.onAdsVideoDidClose();
        }

        // showing is cleared first because loadIfNeeded skips while it is true.
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        this.loadIfNeeded();
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) {
        if (CommonFunction.getInstance().getVideoCallback()) {
            CommonFunction.onAdsVideoFailed();
        }

        // A failed display also clears ready, letting loadIfNeeded start a fresh load.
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
        // Same substring mapping as the interstitial manager: "Chartboost" maps to CHARTBOOST, an
        // empty name or one containing ironsource to DIRECT_MONETIZATION_NETWORK, and an unmatched
        // name stays CUSTOM_MEDIATION.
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

        // Revenue goes to AppsFlyer in USD with ironsource as the mediation source and country, ad
        // unit and format as parameters.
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
        // loading is not cleared here, so loadIfNeeded skips until it is reset.
        this.ready = false;
        (new FlagResetTimer(this, 8)).start();
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo adInfo) {
        this.loading = false;
        this.ready = true;
        if (CommonFunction.getInstance().getVideoCallback()) {
            CommonFunction.onAdsVideoReady();
        }
    }

    @Override
    public final void onAdRewarded(LevelPlayReward reward, LevelPlayAdInfo adInfo) {
        // Relayed only when the game's video callback is on, like every other notice here.
        if (CommonFunction.getInstance().getVideoCallback()) {
            CommonFunction.onAdsVideoReward();
        }
    }

    @Override
    public final void onFailure(AdError adError) {
        // A failed APS bid still loads the ad, without bid data.
        this.rewardedAd.loadAd();
    }

    @Override
    public final void onSuccess(DTBAdResponse dtbAdResponse) {
        try {
            JSONObject bid = new JSONObject();
            // Bid info, encoded price point and bidId reach LevelPlay as APS network data under
            // the rewarded format key before loadAd; a JSONException is rethrown unchecked.
            bid.put("bidInfo", SDKUtilities.getBidInfo(dtbAdResponse));
            bid.put("pricePointEncoded", SDKUtilities.getPricePoint(dtbAdResponse));
            bid.put("uuid", this.bidId);
            JSONObject data = new JSONObject();
            data.put(LevelPlay.AdFormat.REWARDED.toString(), bid);
            LevelPlay.setNetworkData("APS", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        this.rewardedAd.loadAd();
    }

}
