/*
 * Callback interface for full-screen ad events with seven methods, each keyed by placement ID and
 * zone ID; the two failure methods also carry an error code.
 */
package ads.fullscreen.mediation;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public interface FullscreenAdListener {

    void onLoaded(String placementId, String zoneId);

    void onOpened(String placementId, String zoneId);

    void onStarted(String placementId, String zoneId);

    void onShouldReward(String placementId, String zoneId);

    void onClosed(String placementId, String zoneId);

    void onFailedToLoad(String placementId, String zoneId, LorlevikErrorCode errorCode);

    void onFailedToPlay(String placementId, String zoneId, LorlevikErrorCode errorCode);
}
