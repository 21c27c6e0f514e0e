/*
 * Adapts nend rewarded video ads to LorlevikRewardedVideoCustomEvent. The constructor decides once
 * whether the session is child-directed. If it is not, it builds the nend video object with
 * location off, an inner listener, and any user features derived from targeting. load then does
 * one of three things: it fails at once for child-directed sessions, it reports an ad that is
 * already loaded, or it starts a nend load whose outcome arrives through the inner listener. That
 * listener keeps mAdnetworkStatus current and turns nend events into calls on mListener.
 */
package jp.lorlevik.mediation;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;

import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedListener;
import net.nend.android.NendAdRewardedVideo;
import net.nend.android.NendAdUserFeature;
import net.nend.android.NendAdVideo;

public class LorlevikRewardedVideoNend extends LorlevikRewardedVideoCustomEvent {
    private static final String NAME = "nend";

    /**
     * Null in child-directed sessions; load returns before reaching it in that case.
     */
    private final NendAdRewardedVideo mNendAdRewardedVideo;
    private final NendRewardedVideoListener mNendListener = new NendRewardedVideoListener();

    private static final String SPOT_ID_KEY = "spot_id";
    private static final String API_KEY = "api_key";

    /**
     * Decided once in the constructor: true only when targeting exists and its child-directed
     * configs require child-directed treatment.
     */
    private final boolean isChildDirectedSession;

    /**
     * Maps targeting onto nend user features, or returns null when there is no targeting. Only
     * MALE and FEMALE map to a gender; any other value passes null to setGender. Age is set only
     * when present. The birthday is split into year, month and day by a GregorianCalendar in the
     * default time zone. Calendar.MONTH counts from zero, so a birthday in March is passed as
     * month 2.
     */
    @VisibleForTesting
    @Nullable
    static NendAdUserFeature getNendAdUserFeature(@Nullable LorlevikAdRequestTargeting targeting) {
        if (targeting == null) {
            return null;
        }

        NendAdUserFeature.Gender gender = null;
        if (targeting.getGender() == LorlevikAdRequestTargeting.LorlevikGender.MALE) {
            gender = NendAdUserFeature.Gender.MALE;
        } else if (targeting.getGender() == LorlevikAdRequestTargeting.LorlevikGender.FEMALE) {
            gender = NendAdUserFeature.Gender.FEMALE;
        }

        NendAdUserFeature.Builder builder = getUserFeatureBuilder();

        if (targeting.getAge() != null) {
            builder.setAge(targeting.getAge());
        }
        builder.setGender(gender);

        if (targeting.getBirthday() != null) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(targeting.getBirthday());
            builder.setBirthday(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH));
        }

        return builder.build();
    }

    @VisibleForTesting
    static NendAdUserFeature.Builder getUserFeatureBuilder() {
        return new NendAdUserFeature.Builder();
    }

    public LorlevikRewardedVideoNend(Map<String, String> config,
                                Activity activity,
                                Boolean testMode,
                                Boolean debugMode,
                                LorlevikRewardedVideoCustomEvent.Listener listener,
                                LorlevikAdRequestTargeting targeting) {
        super(config, testMode, debugMode, listener, targeting);

        // Integer.parseInt throws NumberFormatException when spot_id is missing or is not a
        // decimal integer, so a bad config makes construction fail.
        int mSpotId = Integer.parseInt(config.get(SPOT_ID_KEY));
        String mApiKey = config.get(API_KEY);

        //initialize
        this.isChildDirectedSession = mTargeting != null
                && ChildDirectedConfigs.isChildDirectedTreatmentRequired(mTargeting.getChildDirectedConfigs());
        if (isChildDirectedSession) {
            mNendAdRewardedVideo = null;
        } else {
            // Built from the application context rather than from the activity.
            mNendAdRewardedVideo = new NendAdRewardedVideo(
                    activity.getApplicationContext(), mSpotId, mApiKey);
            mNendAdRewardedVideo.setLocationEnabled(false);
            mNendAdRewardedVideo.setAdListener(mNendListener);

            // Uses the targeting passed to this constructor; a null result leaves setUserFeature
            // uncalled.
            NendAdUserFeature feature = getNendAdUserFeature(targeting);
            if (feature != null) {
                mNendAdRewardedVideo.setUserFeature(feature);
            }
        }
    }

    /**
     * Child-directed sessions fail at once with NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY and status
     * NOT_DISPLAYABLE, without touching nend.
     */
    @Override
    public void load(Map<String, String> config, Activity activity) {
        //check whether child-directed-session
        if (isChildDirectedSession) {
            mAdnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
            mListener.onFailedToLoad(this, LorlevikErrorCode.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY, null);
            return;
        }

        // An ad that is already loaded is reported synchronously, with status LOADED and no new
        // request. Otherwise the status becomes LOADING, and the result comes later through
        // onLoaded or onFailedToLoad.
        if (!mNendAdRewardedVideo.isLoaded()) {
            mAdnetworkStatus = AdnetworkStatus.LOADING;
            mNendAdRewardedVideo.loadAd();
        } else {
            mAdnetworkStatus = AdnetworkStatus.LOADED;
            mListener.onLoaded(this);
        }
    }

    @Override
    public AdnetworkStatus loadStatus() {
        return mAdnetworkStatus;
    }

    @Override
    public void show(Activity activity) {
        // Plays only a loaded ad. Otherwise it reports VIDEO_PLAY_FAILED with the PLAY_FAILED name
        // as detail and leaves the status unchanged.
        if (mNendAdRewardedVideo.isLoaded()) {
            mNendAdRewardedVideo.showAd(activity);
        } else {
            mListener.onFailedToPlay(this,
                    LorlevikErrorCode.VIDEO_PLAY_FAILED, NendErrorCodeExtend.PLAY_FAILED.toString());
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getSdkVersion() {
        return "";
    }


    /**
     * The name of this constant is the detail string for every play failure this class reports.
     */
    enum NendErrorCodeExtend {
        PLAY_FAILED
    }

    /**
     * Set on the nend video in the constructor. Stopped, information-click and rewarded events are
     * ignored.
     */
    class NendRewardedVideoListener implements NendAdRewardedListener {
        @Override
        public void onStarted(NendAdVideo nendAdVideo) {
            mListener.onStarted(LorlevikRewardedVideoNend.this);
        }

        @Override
        public void onStopped(NendAdVideo nendAdVideo) {}

        @Override
        public void onShown(NendAdVideo nendAdVideo) {
            mListener.onOpened(LorlevikRewardedVideoNend.this);
        }

        @Override
        public void onClosed(NendAdVideo nendAdVideo) {
            mListener.onClosed(LorlevikRewardedVideoNend.this);
        }

        /**
         * Marks the ad LOADED before telling mListener, so loadStatus already shows the result
         * inside the callback.
         */
        @Override
        public void onLoaded(NendAdVideo nendAdVideo) {
            mAdnetworkStatus = AdnetworkStatus.LOADED;
            mListener.onLoaded(LorlevikRewardedVideoNend.this);
        }

        @Override
        public void onFailedToPlay(NendAdVideo nendAdVideo) {
            mAdnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
            mListener.onFailedToPlay(LorlevikRewardedVideoNend.this,
                    LorlevikErrorCode.VIDEO_PLAY_FAILED, NendErrorCodeExtend.PLAY_FAILED.toString());
        }

        /**
         * Any load failure makes the ad NOT_DISPLAYABLE. Code 204 is reported as NO_ADS and every
         * other code as LOAD_FAILED, with the code as decimal text as the detail, so 204 gives
         * NO_ADS with detail 204.
         */
        @Override
        public void onFailedToLoad(NendAdVideo nendAdVideo, int errorCode) {
            mAdnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
            if (errorCode == 204) {
                mListener.onFailedToLoad(LorlevikRewardedVideoNend.this,
                        LorlevikErrorCode.NO_ADS, String.valueOf(errorCode));
            } else {
                mListener.onFailedToLoad(LorlevikRewardedVideoNend.this,
                        LorlevikErrorCode.LOAD_FAILED, String.valueOf(errorCode));
            }
        }

        @Override
        public void onAdClicked(NendAdVideo nendAdVideo) {
            mListener.onClicked(LorlevikRewardedVideoNend.this);
        }

        @Override
        public void onInformationClicked(NendAdVideo nendAdVideo) {}

        /**
         * Reward eligibility is reported when playback completes; the separate rewarded callback
         * below does nothing.
         */
        @Override
        public void onCompleted(NendAdVideo nendAdVideo) {
            mListener.onShouledReward(LorlevikRewardedVideoNend.this);
        }

        @Override
        public void onRewarded(NendAdVideo nendAdVideo, NendAdRewardItem nendAdRewardItem) {}
    }
}
