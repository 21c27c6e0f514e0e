/*
 * Holds a lazily created singleton for ad settings and builds the AdMob request used to load ads.
 * Each call to buildAdRequest first pushes a global request configuration with a fixed test-device
 * list into MobileAds. It then returns a request whose personalization depends on the tracking
 * consent reported by CommonFunction.
 */
package com.dorsatro.gameengine;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;

public final class AdsConfig {
    public static AdsConfig instance;
    public boolean hasConsent;
    public ArrayList cachedAds;
    public ArrayList pendingAds;
    public RewardedAdSlot adHelper;

    /**
     * The class lock makes concurrent first calls share one instance. A new instance starts with
     * no consent and null lists and helper.
     */
    public static AdsConfig getInstance() {
        synchronized (AdsConfig.class) {
            if (instance == null) {
                AdsConfig adsConfig = new AdsConfig();
                instance = adsConfig;

                adsConfig.hasConsent = false;
                adsConfig.cachedAds = null;
                adsConfig.pendingAds = null;
                adsConfig.adHelper = null;
            }
            return instance;
        }
    }

    /**
     * The adsConfig argument is not read. Consent comes from CommonFunction, not from hasConsent.
     */
    public static AdRequest buildAdRequest(AdsConfig adsConfig) {
        ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("EBB079FA3BECF22592944B7E6B270503");
        testDeviceIds.add("BC8D34616F58E0A69537904BCFBA0593");
        testDeviceIds.add("88999AF20CF8D2B59BA4798B6969C8A6");
        testDeviceIds.add("074AB24603BA700ED1F5354A60325735");
        testDeviceIds.add("386CF00D81F3384215CC71E6526DBD7C");
        testDeviceIds.add("CD9F6980F208E39CE271BCC0FA3089BA");
        testDeviceIds.add("4B9B13CA1DC738314C1579229A1BD151");

        // MobileAds.setRequestConfiguration is process-wide, so every call replaces any
        // configuration set elsewhere.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        AdRequest.Builder builder = new AdRequest.Builder();

        // Request non-personalized ads when there is no tracking consent
        CommonFunction common = CommonFunction.getInstance();
        // Consent is read again on every build, so a change in consent affects the next request
        // without rebuilding anything else.
        if (!common.pxTrackingHasConsent()) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }

        AdRequest adRequest = builder.build();
        return adRequest;
    }
}
