/*
 * Serves Lorlevik BidLift optimizer-mode rewarded video through the Google Mobile Ads Adapter API,
 * acting both as the adapter and as the MediationRewardedAd it hands back. initialize reports
 * success at once; loadRewardedAd reads the "parameter" server string, splits it into three ids,
 * requires an Activity context and starts a BidLiftRewardedVideoOptimizer load. When loading
 * succeeds, onSuccess returns the MediationRewardedAdCallback that the listener keeps for all
 * later playback events, so those events are dropped if they come earlier. showAd then plays the
 * loaded ad through the optimizer.
 */
package jp.lorlevik.mediation.gma;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.OnImmersiveModeUpdatedListener;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.List;

import jp.lorlevik.fluctsdk.BidLiftFullscreenVideoOptimizer;
import jp.lorlevik.fluctsdk.BidLiftRewardedVideoOptimizer;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;
import jp.lorlevik.mediation.gma.internal.c_2;

/**
 * Custom Event for Lorlevik BidLift SDK optimizer mode to serves reward video ad from Lorlevik.
 */
public class LorlevikMediationRewardedVideoAdAdapterOptimizer
        extends Adapter implements MediationRewardedAd, OnImmersiveModeUpdatedListener {

    public static final String TAG = "LorlevikMediationRewardedVideoAdAdapterOptimizer";
    @Nullable
    public BidLiftRewardedVideoOptimizer optimizer;
    @Nullable
    public MediationRewardedAdCallback rewardedAdCallback;

    /**
     * Initialization of the adapter.
     *
     * @param mediationConfigurations contains the information required to initialize the
     *                                mediation adapter (such as tags).
     */
    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> mediationConfigurations) {
        // Lorlevik does not require Initialization
        initializationCompleteCallback.onInitializationSucceeded();
    }

    /**
     * Loads a reward video ad with given request based on settings
     *
     * @param mediationRewardedAdConfiguration includes information needed to load and display the
     *                                         ad as well as the MediationAdRequest
     * @param adLoadCallback                   Lorlevik returns success or failure of loading process via this
     */
    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration
                                       mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd,
            MediationRewardedAdCallback> adLoadCallback) {
        c_2.a();
        // The "parameter" server value holds a comma-separated group id, app id and unit id.
        String serverParameters = mediationRewardedAdConfiguration
                .getServerParameters().getString("parameter");
        // Load AdRequest from server parameters obtained from Admob
        if (serverParameters == null) {
            adLoadCallback.onFailure("No server parameter");
            return;
        }
        // Exactly three fields pass; "g,a,u" gives three, "g,a" or "g,a,u,x" fails with an
        // "Invalid server parameter" message.
        String[] elem = serverParameters.split(",");
        if (elem.length != 3) {
            adLoadCallback.onFailure("Invalid server parameter");
            return;
        }
        // Initialize Lorlevik Ad
        String gropuId = elem[0];
        String appId = elem[1];
        String unitId = elem[2];

        // Built before the Activity check below, so when that check fails no optimizer is created
        // and this listener is never used.
        BidLiftFullscreenVideoOptimizer.Listener bidliftListener = new BidLiftFullscreenVideoOptimizer.Listener() {
            @Override
            public void onLoaded() {
                // onSuccess is given this adapter as the MediationRewardedAd and returns the
                // callback used for events that happen while showing.
                rewardedAdCallback = adLoadCallback.onSuccess(LorlevikMediationRewardedVideoAdAdapterOptimizer.this);
            }

            @Override
            public void onFailedToLoad(String logPrefix, LorlevikErrorCode errorCode) {
                // Only the logPrefix string reaches the failure callback; the Lorlevik error code
                // is not passed on.
                adLoadCallback.onFailure(logPrefix);
            }

            @Override
            public void onFailedToPlay(String logPrefix, LorlevikErrorCode errorCode) {
                if (rewardedAdCallback != null) {
                    // A playback failure becomes onAdFailedToShow, unlike the interstitial
                    // adapters, which report it as a load failure.
                    rewardedAdCallback.onAdFailedToShow(logPrefix);
                }
            }

            @Override
            public void onStarted() {
                if (rewardedAdCallback != null) {
                    // An impression is recorded when the video starts, before onVideoStart.
                    rewardedAdCallback.reportAdImpression();
                    rewardedAdCallback.onVideoStart();
                }
            }

            @Override
            public void onOpened() {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdOpened();
                }
            }

            @Override
            public void onClicked() {
                if (rewardedAdCallback != null) {
                    // A click is reported with reportAdClicked alone; no leave-application event
                    // is sent.
                    rewardedAdCallback.reportAdClicked();
                }
            }

            @Override
            public void onShouldReward() {
                if (rewardedAdCallback != null) {
                    // Video completion is reported first, then the reward. The reward is always
                    // the fixed RewardItem.DEFAULT_REWARD, not an amount from Lorlevik.
                    rewardedAdCallback.onVideoComplete();
                    rewardedAdCallback.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
                }
            }

            @Override
            public void onClosed() {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdClosed();
                }
            }
        };
        // The load needs an Activity, so any other context type ends the request with a failure
        // message.
        if (!(mediationRewardedAdConfiguration.getContext() instanceof Activity)) {
            adLoadCallback.onFailure("Passed context is not activity.");
            return;
        }
        Activity activity = (Activity) mediationRewardedAdConfiguration.getContext();
        LorlevikRewardedVideoSettings setting = c_2.b(mediationRewardedAdConfiguration);
        LorlevikAdRequestTargeting targeting = c_2.a(mediationRewardedAdConfiguration);
        // The optimizer receives the application context, while load receives the activity itself
        // together with the targeting.
        optimizer = new BidLiftRewardedVideoOptimizer(gropuId, appId, unitId, bidliftListener,
                setting, activity.getApplicationContext());
        optimizer.load(activity, targeting);
    }

    /**
     * Shows the loaded reward video ad.
     */
    @Override
    public void showAd(Context context) {
        // Shows on the context passed in here, not on the activity used for loading.
        optimizer.show(context);
    }

    /**
     * Returns the version info of the adapter.
     */
    @Override
    public VersionInfo getVersionInfo() {
        // Both the adapter version and the SDK version return the same fixed triple.
        VersionInfo appVersion = new VersionInfo(8, 7, 9);
        return appVersion;
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        VersionInfo sdkVersion = new VersionInfo(8, 7, 9);
        return sdkVersion;
    }

    @Override
    public void onImmersiveModeUpdated(boolean b) {
    }
}
