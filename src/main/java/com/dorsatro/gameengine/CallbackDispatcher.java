/*
 * Bridges ads, games, review, consent and purchase library callbacks to the static notifiers of
 * CommonFunction. Every notifying callback first asks the CommonFunction instance whether the
 * matching callback group is enabled, and drops the event when it is not. One class serves all
 * these listener interfaces. The kind passed at construction matters in onFailure, where it picks
 * which failure notification receives the exception message; the other notifying callbacks behave
 * the same for every kind.
 */
package com.dorsatro.gameengine;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.api.PurchaseClient;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.List;
import java.util.Map;

public final class CallbackDispatcher implements OnUserEarnedRewardListener, AppLovinSdk.SdkInitializationListener, OnFailureListener, OnCompleteListener, PurchaseClient.InAppPurchaseEventDataSource, PurchaseClient.SubscriptionPurchaseEventDataSource, ConsentInformation.OnConsentInfoUpdateFailureListener {

    /**
     * Fixed per instance, so one onFailure implementation can report failures of several different
     * operations, one dispatcher per source.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The reward is forwarded only while the video callback group is enabled; otherwise the
        // earned reward goes nowhere from here.
        if (CommonFunction.getInstance().getVideoCallback()) {
            CommonFunction.onAdsVideoReward();
        }
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        if (CommonFunction.getInstance().getAdsInitCallback()) {
            // The network name "AppLovin" is passed so the receiver can tell which SDK finished
            // initializing.
            CommonFunction.onAdsInitCompleted("AppLovin");
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // Several kinds share one notification: 2 and 3 report achievement progress failures, 5
        // and 11 cloud save failures, 6, 7 and 12 cloud load failures, and 14 and 15 single
        // leaderboard entry failures. For example, kind 12 with an exception whose message is
        // "timeout" calls pxPlayOnLoadCloudDataFailed("timeout"), but only when the games callback
        // group is enabled.
        switch (this.kind) {
            case 2:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnSubmitAchievementProgressFailed(exc.getMessage());
                    return;
                }
                return;
            case 3:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnSubmitAchievementProgressFailed(exc.getMessage());
                    return;
                }
                return;
            case 4:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnLoadLeaderboardPlayerEntriesFailed(exc.getMessage());
                    return;
                }
                return;
            case 5:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnSaveCloudDataFailed(exc.getMessage());
                    return;
                }
                return;
            case 6:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnLoadCloudDataFailed(exc.getMessage());
                    return;
                }
                return;
            case 7:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnLoadCloudDataFailed(exc.getMessage());
                    return;
                }
                return;
            case 8:
                exc.getMessage();
                return;
            case 9:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnLoadLeaderboardEntriesFailed(exc.getMessage());
                    return;
                }
                return;
            case 10:
                exc.getMessage();
                return;
            case 11:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnSaveCloudDataFailed(exc.getMessage());
                    return;
                }
                return;
            case 12:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnLoadCloudDataFailed(exc.getMessage());
                    return;
                }
                return;
            case 13:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnSubmitLeaderboardScoreFailed(exc.getMessage());
                    return;
                }
                return;
            case 14:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnLoadLeaderboardPlayerEntryFailed(exc.getMessage());
                    return;
                }
                return;
            case 15:
                if (CommonFunction.getInstance().pxPlayGetCallback()) {
                    CommonFunction.pxPlayOnLoadLeaderboardPlayerEntryFailed(exc.getMessage());
                    return;
                }
                return;
            case 16:
                if (CommonFunction.getInstance().pxReviewGetCallback()) {
                    CommonFunction.onPXReviewFailed(exc.getMessage());
                    return;
                }
                return;
            default:
                // The default branch also takes kinds 0 and 1 and any value above 16, so all of
                // them report as review failures.
                if (CommonFunction.getInstance().pxReviewGetCallback()) {
                    CommonFunction.onPXReviewFailed(exc.getMessage());
                    return;
                }
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Any completed review task counts as completion, success or not, because the task's
        // result is never inspected.
        if (CommonFunction.getInstance().pxReviewGetCallback()) {
            CommonFunction.onPXReviewCompleted();
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        if (CommonFunction.getInstance().pxTrackingGetCallback()) {
            // A failure to refresh consent information is reported as consent not granted.
            CommonFunction.onPXTrackingGrantConsentResult(false);
        }
    }

    @Override
    public Map onNewPurchases(List list) {
        switch (this.kind) {
            default:
                return com.adcolony.sdk.h1_2.p("some key", "value");
        }
    }
}
