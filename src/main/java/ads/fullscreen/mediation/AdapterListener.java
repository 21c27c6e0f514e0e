/*
 * Callbacks a RewardedAdapter uses to report load and playback events upward;
 * RewardedVideoController implements them and acts only on calls from the adapter it is currently
 * waiting on.
 */
package ads.fullscreen.mediation;

import androidx.annotation.NonNull;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;

public interface AdapterListener {
    void onStarted(@NonNull RewardedAdapter adapter);
    /**
     * Raised from the custom event's reward callback.
     */
    void onCompleted(@NonNull RewardedAdapter adapter);
    void onOpened(@NonNull RewardedAdapter adapter);
    void onClicked(@NonNull RewardedAdapter adapter);
    void onClosed(@NonNull RewardedAdapter adapter);

    void onFailedToPlay(@NonNull RewardedAdapter adapter, @NonNull LorlevikErrorCode errorCode, String adnwErrorCode, FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo);
    /**
     * Also raised by TimeoutTask with CONNECTION_TIMEOUT when a load takes too long.
     */
    void onFailedToLoad(@NonNull RewardedAdapter adapter, @NonNull LorlevikErrorCode errorCode, String adnwErrorCode, @NonNull FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo);
    void onLoaded(@NonNull RewardedAdapter adapter);
}
