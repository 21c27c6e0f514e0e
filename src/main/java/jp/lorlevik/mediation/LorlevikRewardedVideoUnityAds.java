/*
 * Connects Unity Ads rewarded video for one placement to LorlevikRewardedVideoCustomEvent.
 * Construction reads the game and placement ids and sets or removes the consent metadata according
 * to targeting. It then registers an inner listener with the shared manager under the placement
 * id, so the listener exists before any load. load marks the status LOADING and forwards the ids,
 * and show forwards the placement id. Results return through that listener, which updates
 * mAdnetworkStatus and calls mListener.
 */
package jp.lorlevik.mediation;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;

/**
 * Delegates SDK work to LorlevikRewardedVideoUnityAdsManager, which notifies this instance through a
 * listener keyed by placement id.
 */
public class LorlevikRewardedVideoUnityAds extends LorlevikRewardedVideoCustomEvent {
    private static final String NAME = "Unity Ads";

    private static final String GAME_ID_KEY = "game_id";
    private static final String PLACEMENT_ID_KEY = "placement_id";

    private final String mGameId;
    private final String mPlacementId;

    /**
     * Set true by the constructor and only ever cleared, either by the first matching ready event
     * or by the first error that is not a playback error.
     */
    private Boolean mIsInitialNotificationForAdapter;

    public LorlevikRewardedVideoUnityAds(Map<String, String> unityAdsAdapterData,
                                Activity activity,
                                Boolean testMode,
                                Boolean debugMode,
                                LorlevikRewardedVideoCustomEvent.Listener listener,
                                @Nullable LorlevikAdRequestTargeting targeting) {
        // Delegates with a factory that builds a real MetaData from the given context.
        this(unityAdsAdapterData, activity, testMode, debugMode, listener, targeting, new IDependency() {
            @Override
            @NonNull
            public MetaData createMetadata(@NonNull Context context) {
                return new MetaData(context);
            }
        });
    }

    @Override
    public String getSdkVersion() {
        return LorlevikRewardedVideoUnityAdsManager.getInstance().getSdkVersion();
    }

    LorlevikRewardedVideoUnityAds(Map<String, String> unityAdsAdapterData,
                                 Activity activity,
                                 Boolean testMode,
                                 Boolean debugMode,
                                 LorlevikRewardedVideoCustomEvent.Listener listener,
                                 @Nullable LorlevikAdRequestTargeting targeting,
                                 @NonNull IDependency dependency) {
        super(unityAdsAdapterData, testMode, debugMode, listener, targeting);
        // A missing key leaves the id null.
        mGameId = unityAdsAdapterData.get(GAME_ID_KEY);
        mPlacementId = unityAdsAdapterData.get(PLACEMENT_ID_KEY);

        // Only the first ready or error notification is reported as the load result.
        mIsInitialNotificationForAdapter = true;

        // Under-age users get gdpr.consent set to false; otherwise the key is deleted. Either way,
        // one commit follows.
        boolean isUnderAgeOfConsent = targeting != null && targeting.isUnderAgeOfConsent();

        MetaData metaData = dependency.createMetadata(activity.getApplicationContext());
        if (isUnderAgeOfConsent) {
            metaData.set("gdpr.consent", false);
        } else {
            metaData.delete("gdpr.consent");
        }
        metaData.commit();

        // A new listener is registered for each instance, under its placement id.
        UnityAdsListenerExtend listenerExtend = new UnityAdsListenerExtend();
        LorlevikRewardedVideoUnityAdsManager.getInstance().addListener(mPlacementId, listenerExtend);
    }

    @Override
    public void load(Map<String, String> unityAdsAdapterData, Activity activity) {
        // The status becomes LOADING before the request; onUnityAdsReady or onUnityAdsError
        // changes it later.
        mAdnetworkStatus = AdnetworkStatus.LOADING;
        LorlevikRewardedVideoUnityAdsManager.getInstance().load(mGameId, mPlacementId, mTestMode, mDebugMode, activity);
    }

    @Override
    public AdnetworkStatus loadStatus() {
        return mAdnetworkStatus;
    }

    @Override
    public void show(Activity activity) {
        // No result is returned here; start, finish and play errors come back through the
        // listener.
        LorlevikRewardedVideoUnityAdsManager.getInstance().show(mPlacementId, activity);
    }

    @Override
    public String getName() {
        return NAME;
    }

    class UnityAdsListenerExtend implements LorlevikRewardedVideoUnityAdsManager.UnityAdsManagerListener {
        @Override
        public void onUnityAdsReady(final String placementId) {
            // Ignores ready events for other placements and any that come after the first load
            // result, so repeated ready notifications cause no second onLoaded.
            if (mIsInitialNotificationForAdapter && placementId.equals(mPlacementId)) {
                mIsInitialNotificationForAdapter = false;
                mAdnetworkStatus = AdnetworkStatus.LOADED;
                mListener.onLoaded(LorlevikRewardedVideoUnityAds.this);
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            // Reports opened, then started, for each start event.
            mListener.onOpened(LorlevikRewardedVideoUnityAds.this);
            mListener.onStarted(LorlevikRewardedVideoUnityAds.this);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Only a completed finish reports a reward. Every finish then reports a close.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                mListener.onShouledReward(LorlevikRewardedVideoUnityAds.this);
            }
            mListener.onClosed(LorlevikRewardedVideoUnityAds.this);
        }

        /**
         * Any error marks the ad NOT_DISPLAYABLE, whatever its placement. VIDEO_PLAYER_ERROR and
         * SHOW_ERROR are reported as play failures every time. Other kinds become a load failure
         * only while no load result has been reported. For example, NO_FILL before any ready event
         * gives onFailedToLoad with LOAD_FAILED and detail NO_FILL, and a second NO_FILL only
         * changes the status.
         */
        @Override
        public void onUnityAdsError(final UnityAdsErrorExtend unityAdsError, final String placementId) {
            mAdnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;

            if (unityAdsError == UnityAdsErrorExtend.VIDEO_PLAYER_ERROR
                    || unityAdsError == UnityAdsErrorExtend.SHOW_ERROR) {
                mListener.onFailedToPlay(
                        LorlevikRewardedVideoUnityAds.this,
                        LorlevikErrorCode.VIDEO_PLAY_FAILED,
                        unityAdsError.toString());
            } else {
                if (mIsInitialNotificationForAdapter) {
                    mIsInitialNotificationForAdapter = false;

                    mListener.onFailedToLoad(
                            LorlevikRewardedVideoUnityAds.this,
                            LorlevikErrorCode.LOAD_FAILED,
                            unityAdsError.toString());
                }
            }
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            // Every click is forwarded, with no placement check.
            mListener.onClicked(LorlevikRewardedVideoUnityAds.this);
        }
    }

    /**
     * Error kinds the manager passes to onUnityAdsError; the name of the constant is the detail
     * string sent to mListener.
     */
    enum UnityAdsErrorExtend {
        NOT_INITIALIZED,
        INITIALIZE_FAILED,
        INVALID_ARGUMENT,
        VIDEO_PLAYER_ERROR,
        INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED,
        FILE_IO_ERROR,
        DEVICE_ID_ERROR,
        SHOW_ERROR,
        INTERNAL_ERROR,
        NOT_LOADED,
        NO_ACTIVITY,
        NO_FILL
    }

    /**
     * Creates {@link MetaData}; can be replaced through the package-private constructor.
     */
    interface IDependency {
        @NonNull
        MetaData createMetadata(@NonNull Context context);
    }

    /**
     * Exposes the flag so its state can be checked after events.
     */
    @VisibleForTesting
    Boolean getIsInitialNotificationForAdapter() {
        return mIsInitialNotificationForAdapter;
    }
}
