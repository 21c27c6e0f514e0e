package jp.lorlevik.fluctsdk.shared;

import androidx.annotation.Nullable;

/**
 * The ad networks the SDK mediates, with the simple names, under jp.lorlevik.mediation, of the
 * adapters that load their rewarded videos and video interstitials; null where there is none.
 */
public enum AdNetwork {
    LORLEVIK("LorlevikRewardedVideoLorlevik", "LorlevikVideoInterstitialLorlevik"),
    AD_COLONY("LorlevikRewardedVideoAdColony", "LorlevikVideoInterstitialAdColony"),
    AMOAD("LorlevikRewardedVideoAmoad", null),
    APP_LOVIN("LorlevikRewardedVideoAppLovin", null),
    FIVE("LorlevikRewardedVideoFive", null),
    MAIO("LorlevikRewardedVideoMaio", null),
    NEND("LorlevikRewardedVideoNend", null),
    PANGLE("LorlevikRewardedVideoPangle", null),
    TAPJOY("LorlevikRewardedVideoTapjoy", null),
    UNITY_ADS("LorlevikRewardedVideoUnityAds", null);

    @Nullable
    private final String rewardedVideoClassName;
    @Nullable
    private final String videoInterstitialClassName;

    AdNetwork(@Nullable String rewardedVideoClassName, @Nullable String videoInterstitialClassName) {
        this.rewardedVideoClassName = rewardedVideoClassName;
        this.videoInterstitialClassName = videoInterstitialClassName;
    }

    @Nullable
    public String getRewardedVideoClassName() {
        return rewardedVideoClassName;
    }

    @Nullable
    public String getVideoInterstitialClassName() {
        return videoInterstitialClassName;
    }
}
