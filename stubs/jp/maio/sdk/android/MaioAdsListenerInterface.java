// Stand-in for the maio ads SDK's listener interface (jp.maio.sdk.android), which no Maven Central jar serves.
package jp.maio.sdk.android;

import ads.maio.AdErrorType;

public interface MaioAdsListenerInterface {
    void onInitialized();

    void onChangedCanShow(String adId, boolean canShow);

    void onOpenAd(String adId);

    void onStartedAd(String adId);

    void onFinishedAd(int playTime, boolean skipped, int duration, String adId);

    void onClosedAd(String adId);

    void onClickedAd(String adId);

    void onFailed(AdErrorType reason, String adId);
}
