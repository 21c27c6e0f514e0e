// Stand-in for Unity LevelPlay's LevelPlayAdInfo: network and revenue come from adhost.AdHost.
package com.unity3d.mediation;

import java.util.Locale;

import adhost.AdHost;

public final class LevelPlayAdInfo {
    private final String adUnitId;
    private final String adFormat;
    private final String adNetwork = AdHost.network;
    private final Double revenue = AdHost.revenue;

    public LevelPlayAdInfo(String adUnitId, String adFormat) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public Double getRevenue() {
        return revenue;
    }

    /**
     * Gives the device locale's country here, not the country LevelPlay reports with the ad's
     * impression.
     */
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }
}
