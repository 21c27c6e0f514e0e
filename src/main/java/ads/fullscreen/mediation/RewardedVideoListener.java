/*
 * Slot-level callbacks for the app. Each call carries the mediaId and slotId so one listener can
 * tell slots apart; the controller reaches it through the loader's rewardedVideoListener.
 */
package ads.fullscreen.mediation;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public interface RewardedVideoListener {
    void onStarted(String mediaId, String slotId);
    void onShouldReward(String mediaId, String slotId);
    void onOpened(String mediaId, String slotId);
    void onClosed(String mediaId, String slotId);
    void onClicked(String mediaId, String slotId);

    void onLoaded(String mediaId, String slotId);
    void onFailedToLoad(String mediaId, String slotId, LorlevikErrorCode errorCode);
    void onFailedToPlay(String mediaId, String slotId, LorlevikErrorCode errorCode);
}
