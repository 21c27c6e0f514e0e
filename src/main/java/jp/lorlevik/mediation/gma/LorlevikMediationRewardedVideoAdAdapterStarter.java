/*
 * Wraps a rewarded video from the BidLift SDK in the Google Mobile Ads mediation rewarded-ad
 * contract. loadRewardedAd splits the server parameter into three ids, checks that the context is
 * an Activity, then builds a BidLiftRewardedVideoStarter whose listener passes SDK events on to
 * the mediation callbacks. The rewardedAdCallback field is set only when a load succeeds, so the
 * listener's playback handlers do nothing until then. showAd relies on loadRewardedAd having
 * already created the starter.
 */
package jp.lorlevik.mediation.gma;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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

import jp.lorlevik.fluctsdk.BidLiftFullscreenVideoStarter;
import jp.lorlevik.fluctsdk.BidLiftRewardedVideoStarter;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import jp.lorlevik.mediation.gma.internal.c_2;

public class LorlevikMediationRewardedVideoAdAdapterStarter extends Adapter implements MediationRewardedAd, OnImmersiveModeUpdatedListener {

    public static final String TAG = "LorlevikMediationRewardedVideoAdAdapterStarter";

    /**
     * Set by each loadRewardedAd call that passes every check, and null before that; showAd reads
     * it without a null check, so it must only follow such a load.
     */
    @Nullable
    public BidLiftRewardedVideoStarter starter;
    @Nullable
    public MediationRewardedAdCallback rewardedAdCallback;

    @Override
    public VersionInfo getVersionInfo() {
        // Both version methods report the same fixed triple.
        return new VersionInfo(8, 7, 9);
    }
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(8, 7, 9);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // Reports success at once; the context and the configuration list are not used.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration configuration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        c_2.a();

        Bundle serverParameters = configuration.getServerParameters();
        String serverParameter = serverParameters.getString("parameter");

        // A missing "parameter" key fails the load before any starter is made.
        if (serverParameter == null) {
            mediationAdLoadCallback.onFailure("No server parameter");
            return;
        }

        // The server parameter holds three comma-separated ids
        String[] params = serverParameter.split(",");
        // For example, "a,b,c" splits into three ids and passes, while "a,b" fails. String.split
        // also drops trailing empty parts, so "a,b," gives two parts and fails, but "a,,c" passes
        // with an empty spot id.
        if (params.length != 3) {
            mediationAdLoadCallback.onFailure("Invalid server parameter");
            return;
        }

        String inventoryId = params[0];
        String spotId = params[1];
        String slotId = params[2];

        BidLiftFullscreenVideoStarter.Listener listener = new BidLiftFullscreenVideoStarter.Listener() {
            @Override
            public void onLoad() {
                // The callback that onSuccess returns is what the later handlers use to report
                // playback events for this ad.
                rewardedAdCallback = mediationAdLoadCallback.onSuccess(LorlevikMediationRewardedVideoAdAdapterStarter.this);
            }

            @Override
            public void onFailedToLoad(String s, LorlevikErrorCode lorlevikErrorCode) {
                mediationAdLoadCallback.onFailure(s);
            }

            @Override
            public void onFailedToPlay(String s, LorlevikErrorCode lorlevikErrorCode) {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdFailedToShow(s);
                }
            }

            @Override
            public void onShouldReward() {
                if (rewardedAdCallback != null) {
                    // Video completion is reported before the reward, and the reward is always the
                    // default reward item.
                    rewardedAdCallback.onVideoComplete();
                    rewardedAdCallback.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
                }
            }

            @Override
            public void onStarted() {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onVideoStart();
                    // The impression is counted when playback starts, not when the ad opens.
                    rewardedAdCallback.reportAdImpression();
                }
            }

            @Override
            public void onClosed() {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdClosed();
                }
            }

            @Override
            public void onClicked() {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.reportAdClicked();
                }
            }

            @Override
            public void onOpened() {
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdOpened();
                }
            }
        };

        // This check runs before any starter is built, so an application context fails the load
        // and leaves starter unchanged.
        if (!(configuration.getContext() instanceof Activity)) {
            mediationAdLoadCallback.onFailure("Passed context is not Activity.");
            return;
        }


        Activity activity = (Activity) configuration.getContext();
        LorlevikRewardedVideoSettings settings = c_2.b(configuration);
        LorlevikAdRequestTargeting targeting = c_2.a(configuration);
        // The log-event singletons take the application context rather than the Activity.
        starter = new BidLiftRewardedVideoStarter(inventoryId, spotId, slotId, listener,
                settings, targeting,
                LogEventDataProvider.getInstance(activity.getApplicationContext()), LogEventRecorder.getInstance(activity.getApplicationContext()));
        // The result comes back through the listener, as onLoad on success or onFailedToLoad,
        // which passes the SDK message on as the failure.
        starter.load(activity);
    }

    @Override
    public void showAd(Context context) {
        // The context is passed through unchanged to the starter built by the last successful
        // load.
        starter.show(context);
    }

    @Override
    public void onImmersiveModeUpdated(boolean isImmersiveModeEnabled) {
        
    }
}
