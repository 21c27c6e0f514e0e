/*
 * Dispatches GlossomAds SDK callbacks, which arrive per zone id, to per-zone IListener objects
 * held in one shared instance. load records the zone's listener, initializes the SDK through the
 * bridge while it reports itself unconfigured, then requests the ad with the shared loadListener.
 * show plays the ad with the shared adListener, and rewards come through the reward listener set
 * at construction. Every callback finds its target by looking up the zone id in mListeners, so a
 * zone's events can reach a listener only after load has stored one for it.
 */
package jp.lorlevik.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.glossomads.listener.GlossomAdsAdListener;
import com.glossomads.listener.GlossomAdsAdRewardListener;
import com.glossomads.listener.GlossomAdsLoadListener;
import com.glossomads.sdk.GlossomAds;
import com.glossomads.sdk.GlossomAdsAdReward;

import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;

/**
 * Not thread-safe.
 */
class LorlevikRewardedVideoAdCorsaManager {

    @VisibleForTesting
    static final String TAG = "LorlevikRewardedVideoAdCorsaManager";

    /**
     * Used here only for the warning when a reward arrives without reward info.
     */
    private final LorlevikRewardedVideoAdCorsa.ILogger mLogger;
    /**
     * Every SDK call in this class goes through this bridge; the default one forwards each method
     * to the matching static GlossomAds method.
     */
    private final IAdCorsaBridge mBridge;

    // key is zoneId
    private final Map<String, IListener> mListeners;

    /**
     * Created when the class loads, with a logger and bridge that forward to LorlevikInternalLog and
     * GlossomAds. Building it registers the reward listener with the SDK.
     */
    private static final LorlevikRewardedVideoAdCorsaManager sInstance = newInstance();

    /**
     * Handed to the bridge in the constructor, so this one listener receives rewards for every
     * zone; it forwards the reward's success flag to whichever listener is stored for the reward's
     * zone id.
     */
    @VisibleForTesting
    final GlossomAdsAdRewardListener mGlobalAdRewardListener = new GlossomAdsAdRewardListener() {
        @Override
        public void onGlossomAdsAdReward(@Nullable GlossomAdsAdReward rewardedInfo) {
            // Without reward info there is no zone id to look up, so the callback only logs a
            // warning.
            if (rewardedInfo == null) {
                mLogger.logWarn(TAG, "zoneId is null. Do nothing.");
                return;
            }

            // A reward for a zone that never went through load finds no listener and is dropped.
            IListener callback = getListenerIfExists(rewardedInfo.getZoneId());
            if (callback != null) {
                callback.onReward(rewardedInfo.success());
            }
        }
    };

    /**
     * Shared by every load request. load puts the zone's listener in the map before it calls the
     * bridge's load, and these lookups depend on that order.
     */
    @VisibleForTesting
    final GlossomAdsLoadListener loadListener = new GlossomAdsLoadListener() {
        @Override
        public void onGlossomAdsLoadSuccess(String zoneId) {
            mListeners.get(zoneId).onLoaded();
        }

        @Override
        public void onGlossomAdsLoadFail(String zoneId, GlossomAds.GlossomAdsError error) {
            mListeners.get(zoneId).onLoadFailed(error);
        }
    };

    /**
     * Passed to the bridge by show. Each playback event is forwarded to the zone's listener when
     * one is stored, and is ignored otherwise.
     */
    @VisibleForTesting
    final GlossomAdsAdListener adListener = new GlossomAdsAdListener() {
        @Override
        public void onGlossomAdsVideoPlayError(String zoneId, GlossomAds.GlossomAdsError error) {
            if (mListeners.get(zoneId) != null) mListeners.get(zoneId).onPlayFailed(error);
        }

        @Override
        public void onGlossomAdsVideoStart(@NonNull String zoneId) {
            if (mListeners.get(zoneId) != null) mListeners.get(zoneId).onStart();
        }

        @Override
        public void onGlossomAdsVideoFinish(@NonNull String zoneId, boolean shouldReward) {
            if (mListeners.get(zoneId) != null) mListeners.get(zoneId).onFinish(shouldReward);
        }

        @Override
        public void onGlossomAdsVideoClose(@NonNull String zoneId) {
            if (mListeners.get(zoneId) != null) mListeners.get(zoneId).onClose();
        }

        @Override
        public void onGlossomAdsVideoSkip(@NonNull String zoneId) {
            if (mListeners.get(zoneId) != null) mListeners.get(zoneId).onSkip();
        }

        @Override
        public void onGlossomAdsVideoClick(@NonNull String zoneId) {
            if (mListeners.get(zoneId) != null) mListeners.get(zoneId).onClick();
        }

        @Override
        public void onGlossomAdsVideoPause(@NonNull String zoneId) {
            if (mListeners.get(zoneId) != null) mListeners.get(zoneId).onPause();
        }

        @Override
        public void onGlossomAdsVideoResume(@NonNull String zoneId) {
            if (mListeners.get(zoneId) != null) mListeners.get(zoneId).onResume();
        }
    };


    /**
     * The map starts empty, and the reward listener is registered at once, before any load.
     */
    private LorlevikRewardedVideoAdCorsaManager(
        @NonNull LorlevikRewardedVideoAdCorsa.ILogger logger,
        @NonNull IAdCorsaBridge bridge
    ) {
        mLogger = logger;
        mBridge = bridge;
        mListeners = new HashMap<>();

        mBridge.setAdRewardListener(mGlobalAdRewardListener);
    }

    /**
     * Returns null when the zone id has no entry, and also when it was stored with a null
     * listener.
     */
    @Nullable
    private IListener getListenerIfExists(String zoneId) {
        return (mListeners.containsKey(zoneId)) ? mListeners.get(zoneId) : null;
    }

    /**
     * Returns the instance built at class load, so every caller shares one listener map and one
     * reward listener registration.
     */
    static LorlevikRewardedVideoAdCorsaManager getInstance() {
        return sInstance;
    }

    @VisibleForTesting
    static final String CLIENT_OPTIONS = "";

    /**
     * Stores the listener first so that callbacks from initialize or load can find it.
     * Initialization runs only while the bridge reports the SDK as unconfigured: with zones A then
     * B, the first call initializes with zoneIds and loads A, and once the SDK reports configured
     * the second call only loads B. Calling load again for the same zone replaces its listener.
     */
    void load(String appId, String zoneId, String[] zoneIds, Activity activity, IListener listener) {
        mListeners.put(zoneId, listener);
        if (!mBridge.isConfigured()) {
            mBridge.initialize(activity, CLIENT_OPTIONS, appId, zoneIds);
        }
        mBridge.load(zoneId, loadListener);
    }

    /**
     * Returns whatever the bridge's showRewardVideo returns; playback events then reach the zone's
     * listener through adListener.
     */
    boolean show(String zoneId) {
        IListener callback = mListeners.get(zoneId);
        return mBridge.showRewardVideo(zoneId, adListener);
    }

    /**
     * Receives one zone's events. onReward gets the success flag from the SDK's reward info, while
     * onFinish gets the flag passed with the finish event.
     */
    interface IListener {
        void onLoaded();
        void onLoadFailed(GlossomAds.GlossomAdsError error);
        void onPlayFailed(GlossomAds.GlossomAdsError error);
        void onStart();
        void onFinish(boolean shouldReward);
        void onClose();
        void onSkip();
        void onClick();
        void onPause();
        void onResume();
        void onReward(boolean rewardgranted);
    }

    /**
     * Builds a new manager on each call around the given logger and bridge; the shared instance is
     * one such call with the default wiring.
     */
    @VisibleForTesting
    static LorlevikRewardedVideoAdCorsaManager newInstance(@NonNull LorlevikRewardedVideoAdCorsa.ILogger logger, @NonNull IAdCorsaBridge bridge) {
        return new LorlevikRewardedVideoAdCorsaManager(logger, bridge);
    }

    /**
     * Default wiring: debug and warn messages go to LorlevikInternalLog, and each bridge method
     * calls the GlossomAds static method of the same name with the same arguments.
     */
    private static LorlevikRewardedVideoAdCorsaManager newInstance() {
        return newInstance(new LorlevikRewardedVideoAdCorsa.ILogger() {
            @Override
            public void logDebug(String tag, String text) {
                LorlevikInternalLog.d(tag, text);
            }

            @Override
            public void logWarn(String tag, String text) {
                LorlevikInternalLog.w(tag, text);
            }
        },
        new IAdCorsaBridge() {
            @Override
            public void initialize(Activity activity, String clientOption, String version, String... zoneIds) {
                GlossomAds.initialize(activity, clientOption, version, zoneIds);
            }

            @Override
            public void setAdRewardListener(GlossomAdsAdRewardListener listener) {
                GlossomAds.setAdRewardListener(listener);
            }

            @Override
            public boolean isConfigured() {
                return GlossomAds.isConfigured();
            }

            @Override
            public void load(@NonNull String zoneId, @NonNull GlossomAdsLoadListener listener) {
                GlossomAds.load(zoneId, listener);
            }

            @Override
            public boolean showRewardVideo(String zoneId, GlossomAdsAdListener listener) {
                return GlossomAds.showRewardVideo(zoneId, listener);
            }
        });
    }

    // use this in constructing object which can be mocked
    //      for testability.
    interface IAdCorsaBridge {
        void initialize(Activity activity, String clientOption, String version, String... zoneIds);
        void setAdRewardListener(GlossomAdsAdRewardListener listener);
        boolean isConfigured();
        void load(@NonNull String zoneId, @NonNull GlossomAdsLoadListener listener);
        boolean showRewardVideo(String zoneId, GlossomAdsAdListener listener);
    }
}
