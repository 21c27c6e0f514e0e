/*
 * RewardedAdapter.load posts this on the adapter's Handler to end a load that takes too long.
 */
package ads.fullscreen.mediation;

import androidx.annotation.NonNull;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;

public final class TimeoutTask implements Runnable {
    public final RewardedAdapter adapter;
    public final FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty extraInfo;

    public TimeoutTask(@NonNull RewardedAdapter adapter, @NonNull FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty extraInfo) {
        this.adapter = adapter;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        // Acts only while still loading. Setting state to 1 first makes the network's late
        // callbacks be ignored, and the controller handles this like any load failure and moves to
        // the next adapter.
        if (adapter.state == 2) {
            adapter.state = 1;
            adapter.listener.onFailedToLoad(adapter, LorlevikErrorCode.CONNECTION_TIMEOUT, "LORLEVIK_TIMEOUT", extraInfo);
        }
    }
}
