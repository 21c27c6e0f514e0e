/*
 * Receives Google Mobile Ads full-screen events for an InterstitialSlot (kind 0) or a
 * RewardedAdSlot (any other kind) and keeps the slot's flags in step. On show it drops the ad
 * object and marks the slot showing. On dismiss or show failure it notifies CommonFunction when
 * the matching callback is enabled, clears showing, releases the app session lock and starts the
 * next load. A failure also drops the ad and clears ready first.
 */
package com.dorsatro.gameengine;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final Object owner;
    public final int kind;

    public FullScreenCallback(Object arg, int kind) {
        this.kind = kind;
        this.owner = arg;
    }

    private void handleShowError(AdError error) {}

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                InterstitialSlot slot = (InterstitialSlot) this.owner;
                // The reward notice depends on the slot's showWhenReady flag and is sent before
                // the close notice, so listeners see the reward first and the close second.
                if (slot.showWhenReady && CommonFunction.getInstance().getInterstitialCallback())
                    CommonFunction.onAdsInterstitialReward();
                if (CommonFunction.getInstance().getInterstitialCallback())
                    CommonFunction.onAdsInterstitialDidClose();
                slot.showing = false;
                // Releases the lock that AdShowTimer set before the show.
                CommonFunction.getInstance().setAppSessionLock(false);
                slot.requestLoad();
                break;
            default:
                RewardedAdSlot rewardedSlot = (RewardedAdSlot) this.owner;
                if (CommonFunction.getInstance().getVideoCallback())
                    CommonFunction.onAdsVideoDidClose();
                rewardedSlot.showing = false;
                CommonFunction.getInstance().setAppSessionLock(false);
                rewardedSlot.load();
                break;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        switch (this.kind) {
            case 0:
                InterstitialSlot slot = (InterstitialSlot) this.owner;
                if (CommonFunction.getInstance().getInterstitialCallback())
                    CommonFunction.onAdsInterstitialFailed();
                // The failed ad is discarded rather than shown again, so the next load starts from
                // null.
                slot.ad = null;
                slot.ready = false;
                slot.showing = false;
                CommonFunction.getInstance().setAppSessionLock(false);
                slot.requestLoad();
                break;
            default:
                RewardedAdSlot rewardedSlot = (RewardedAdSlot) this.owner;
                if (CommonFunction.getInstance().getVideoCallback())
                    CommonFunction.onAdsVideoFailed();
                rewardedSlot.rewardedAd = null;
                rewardedSlot.ready = false;
                rewardedSlot.showing = false;
                CommonFunction.getInstance().setAppSessionLock(false);
                rewardedSlot.load();
                break;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                InterstitialSlot slot = (InterstitialSlot) this.owner;
                // A Google full-screen ad can be shown only once, so the reference is dropped and
                // ready stays false until the next load succeeds.
                slot.ad = null;
                slot.ready = false;
                slot.showing = true;
                break;
            default:
                RewardedAdSlot rewardedSlot = (RewardedAdSlot) this.owner;
                rewardedSlot.rewardedAd = null;
                rewardedSlot.ready = false;
                rewardedSlot.showing = true;
                break;
        }
    }
}
