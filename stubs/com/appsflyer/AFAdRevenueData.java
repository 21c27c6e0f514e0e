// Stand-in for AppsFlyer's AFAdRevenueData.
package com.appsflyer;

public record AFAdRevenueData(String monetizationNetwork, MediationNetwork mediationNetwork, String currencyIso4217Code, double revenue) {
}
