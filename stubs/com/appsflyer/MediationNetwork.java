// Stand-in for AppsFlyer's MediationNetwork.
package com.appsflyer;

/**
 * Holds fewer networks than AppsFlyer's.
 */
public enum MediationNetwork {
    CUSTOM_MEDIATION,
    DIRECT_MONETIZATION_NETWORK,
    GOOGLE_ADMOB,
    APPLOVIN_MAX,
    FYBER,
    CHARTBOOST,
    IRONSOURCE,
    UNITY
}
