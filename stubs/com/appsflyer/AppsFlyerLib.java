// Stand-in for the AppsFlyer SDK: keeps the ad revenue it is given instead of sending it.
package com.appsflyer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public final List<AFAdRevenueData> adRevenue = new ArrayList<>();
    public final List<Map<String, Object>> adRevenueParameters = new ArrayList<>();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logAdRevenue(AFAdRevenueData data, Map<String, Object> additionalParameters) {
        adRevenue.add(data);
        adRevenueParameters.add(additionalParameters);
    }
}
