// Stand-in for an ad that AppLovin MAX serves: network and revenue come from adhost.AdHost.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;

import adhost.AdHost;

final class ServedAd implements MaxAd {
    /**
     * One shared error with no code or message, used for both load and display failures.
     */
    static final MaxError NO_FILL = new MaxError() {
    };

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName = AdHost.network;
    private final double revenue = AdHost.revenue;

    ServedAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }
}
