// Stand-in for AppLovin MAX's MaxAd.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();

    double getRevenue();

    String getAdUnitId();

    MaxAdFormat getFormat();
}
