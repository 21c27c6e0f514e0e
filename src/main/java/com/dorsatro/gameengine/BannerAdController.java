/*
 * Controls one LevelPlay banner or medium-rectangle ad, with an optional Amazon APS bid fetched
 * before each load. The constructor stores the layout inputs and posts BannerLoadTask mode 0 to
 * the UI thread. That task builds the container and view and starts the first load. Later
 * BannerLoadTask modes attach or detach the container. As the APS callback, this object passes bid
 * data to LevelPlay before loading. As the LevelPlay listener, it reports revenue for each
 * displayed impression to AppsFlyer.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.widget.FrameLayout;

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
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class BannerAdController implements LevelPlayBannerAdViewListener, DTBAdCallback {
    public final int slot;
    /**
     * The position, reference size, screen size and the two "density" values only feed the pixel
     * arithmetic in BannerLoadTask mode 0.
     */
    public final float posX;
    public final float posY;
    public final float refWidth;
    public final float refHeight;
    public final float screenWidth;
    public final float screenHeight;
    public final float refDensity;
    public final float viewDensity;
    public LevelPlayBannerAdView bannerView;
    public FrameLayout.LayoutParams layoutParams;
    public FrameLayout container;
    /**
     * Scale factor for the banner view, written by BannerLoadTask after it sizes the container. It
     * stays 1.0 until then.
     */
    public float scale;
    public boolean started;
    public final String adUnitId;
    public final LevelPlayAdSize adSize;
    public final String uuid;
    /**
     * Only set when uuid is non-empty. Null otherwise, and then no APS request is made.
     */
    public DTBAdSize dtbSize;

    public BannerAdController(int slot, String adUnitId, String uuid, float posX, float posY, float refWidth, float refHeight, float screenWidth, float screenHeight, float refDensity, float viewDensity) {
        this.slot = slot;
        this.posX = posX;
        this.posY = posY;
        this.refWidth = refWidth;
        this.refHeight = refHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.refDensity = refDensity;
        this.viewDensity = viewDensity;
        this.started = false;
        this.scale = 1.0f;

        this.adUnitId = adUnitId;
        // Only an exact 300 by 250 reference size selects MEDIUM_RECTANGLE. For example, 320 by 50
        // or 300 by 251 gives BANNER.
        this.adSize = (refWidth == 300) && (refHeight == 250) ? LevelPlayAdSize.MEDIUM_RECTANGLE : LevelPlayAdSize.BANNER;
        this.uuid = uuid;
        // uuid must be non-null. An empty uuid turns off the APS path.
        if (!uuid.isEmpty()) {
            this.dtbSize = new DTBAdSize((int) refWidth, (int) refHeight, uuid);
        }

        SmartApplication app = SmartApplication.getInstance();
        Activity activity = app.getActivity();

        if (activity != null) {
            // With no current activity nothing is posted, so container and bannerView stay null
            // and the ad is never loaded.
            activity.runOnUiThread(new BannerLoadTask(this, 0));
        }
    }

    @Override
    public final void onAdClicked(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdCollapsed(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError error) {
    }

    @Override
    public final void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
        MediationNetwork adNetwork = MediationNetwork.CUSTOM_MEDIATION;

        // The checks run in order and the first match wins. An empty name or one containing
        // "ironsource" counts as direct monetization. A name matching none, such as "mintegral",
        // stays CUSTOM_MEDIATION. For example, "AdMob" becomes "admob" and maps to GOOGLE_ADMOB.
        String network = levelPlayAdInfo.getAdNetwork().toLowerCase();

        if (network.isEmpty() || network.contains("ironsource")) {
            adNetwork = MediationNetwork.DIRECT_MONETIZATION_NETWORK;
        } else if (network.contains("admob")) {
            adNetwork = MediationNetwork.GOOGLE_ADMOB;
        } else if (network.contains("applovin")) {
            adNetwork = MediationNetwork.APPLOVIN_MAX;
        } else if (network.contains("fyber")) {
            adNetwork = MediationNetwork.FYBER;
        } else if (network.contains("chartboost")) {
            adNetwork = MediationNetwork.CHARTBOOST;
        } else if (network.contains("unity")) {
            adNetwork = MediationNetwork.UNITY;
        }
        // Revenue is reported in USD with "ironsource" as the mediation label, whatever the
        // serving network was.
        AFAdRevenueData data = new AFAdRevenueData("ironsource", adNetwork, "USD", levelPlayAdInfo.getRevenue());

        HashMap<String, Object> params = new HashMap<>();
        params.put("country", levelPlayAdInfo.getCountry());
        params.put("ad_unit", levelPlayAdInfo.getAdUnitId());
        params.put("ad_type", levelPlayAdInfo.getAdFormat());

        AppsFlyerLib.getInstance().logAdRevenue(data, params);
    }

    @Override
    public final void onAdExpanded(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdLeftApplication(LevelPlayAdInfo adInfo) {
    }

    @Override
    public final void onAdLoadFailed(LevelPlayAdError error) {
    }

    @Override
    public final void onAdLoaded(LevelPlayAdInfo adInfo) {
    }

    /**
     * A failed APS bid still lets the banner load, just without bid data.
     */
    @Override
    public final void onFailure(AdError error) {
        this.bannerView.loadAd();
    }

    @Override
    public final void onSuccess(DTBAdResponse response) {
        // Packs the APS bid, price point, slot uuid and ad size into the "APS" network data under
        // the banner format key. The banner then loads with that bid in play.
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("bidInfo", SDKUtilities.getBidInfo(response));
            dataObj.put("pricePointEncoded", SDKUtilities.getPricePoint(response));
            dataObj.put("uuid", uuid);

            // The size is taken from the first ad in the response. An empty list would throw here.
            dataObj.put("width", response.getDTBAds().get(0).getWidth());
            dataObj.put("height", response.getDTBAds().get(0).getHeight());

            JSONObject networkAdapterData = new JSONObject();
            networkAdapterData.put(LevelPlay.AdFormat.BANNER.toString(), dataObj);
            LevelPlay.setNetworkData("APS", networkAdapterData);
        } catch (JSONException e) {
            // A JSON error is rethrown unchecked, so loadAd below is skipped.
            throw new RuntimeException(e);
        }

        this.bannerView.loadAd();
    }
}
