/*
 * Keeps one lazily created AdRevenueTracker for the process and forwards paid-ad revenue from
 * AppLovin MAX callbacks to AppsFlyer. reportAdRevenue maps the ad's network name to a
 * MediationNetwork and wraps the revenue in USD as AFAdRevenueData. It also attaches country, ad
 * unit and ad format as extra event fields. The MAX listeners call it from onAdRevenuePaid.
 */
package com.dorsatro.gameengine;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.dorsatro.candymaker2x.SmartApplication;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdRevenueTracker {
    public static AdRevenueTracker instance = null;
    public boolean initialized;
    public ArrayList interstitialQueue;
    public ArrayList rewardedQueue;
    public AppLovinRewardedListener rewardedAdHandler;

    /**
     * Synchronized so two threads can't both see null and create two instances; the fields are
     * reset only when the instance is first created.
     */
    public static synchronized AdRevenueTracker getInstance() {
        if (instance == null) {
            instance = new AdRevenueTracker();
            instance.initialized = false;
            instance.interstitialQueue = null;
            instance.rewardedQueue = null;
            instance.rewardedAdHandler = null;
        }
        return instance;
    }

    // Reports ad revenue data to AppsFlyer
    public static void reportAdRevenue(AdRevenueTracker unused, MaxAd ad) {
        // Each check is a substring test on the lowercased network name, and the first match wins;
        // a name not listed keeps CUSTOM_MEDIATION. For example "Google AdMob" becomes "google
        // admob" and maps to GOOGLE_ADMOB.
        MediationNetwork network = MediationNetwork.CUSTOM_MEDIATION;
        String lowerCase = ad.getNetworkName().toLowerCase();

        // An empty network name is treated like AppLovin's own network and maps to
        // DIRECT_MONETIZATION_NETWORK.
        if((lowerCase.isEmpty()||lowerCase.contains("applovin")))
            network = MediationNetwork.DIRECT_MONETIZATION_NETWORK;
        else if(lowerCase.contains("admob"))
            network = MediationNetwork.GOOGLE_ADMOB;
        else if(lowerCase.contains("fyber"))
            network = MediationNetwork.FYBER;
        else if(lowerCase.contains("chartboost"))
            network = MediationNetwork.CHARTBOOST;
        else if(lowerCase.contains("ironsource"))
            network = MediationNetwork.IRONSOURCE;
        else if(lowerCase.contains("unity"))
            network = MediationNetwork.UNITY;
        
        // ad.getRevenue() is passed unchanged as the amount, labelled USD under the "applovinmax"
        // mediation name.
        AFAdRevenueData revenueData = new AFAdRevenueData("applovinmax", network, "USD", ad.getRevenue());
        HashMap<String, Object> eventData = new HashMap<>();

        // Country, ad unit and format fall back to empty strings when the SDK returns null, so the
        // event map holds no null values.
        String country = "";
        // The country code comes from the AppLovin SDK configuration for the application, not from
        // the ad itself.
        String code = AppLovinSdk.getInstance(SmartApplication.getInstance()).getConfiguration().getCountryCode();
        if(code != null) country = code;
        String adUnit = "";
        String unitId = ad.getAdUnitId();
        if(unitId != null) adUnit = unitId;
        String adType = "";
        String type = ad.getFormat().getLabel();
        if(type != null) adType = type;
        eventData.put("country", country);
        eventData.put("ad_unit", adUnit);
        eventData.put("ad_type", adType);
        AppsFlyerLib.getInstance().logAdRevenue(revenueData, eventData);
    }
}
