/*
 * Holds one nend interstitial video and its flags, and reloads it after it closes or fails to
 * play. AdStartTask creates the video, sets loading and starts the first load. onLoaded then turns
 * loading into loaded, onShown turns loaded into shown, and onClosed clears shown before calling
 * loadIfIdle for the next ad. CommonFunction hears of ready, reward, close and failure only while
 * its interstitial callback flag is on.
 */
package com.dorsatro.gameengine;

import net.nend.android.NendAdInterstitialVideo;
import net.nend.android.NendAdVideo;
import net.nend.android.NendAdVideoListener;

public final class NendVideoInterstitialListener implements NendAdVideoListener {
    public String apiKey;
    public String fallbackApiKey;
    public int spotId;
    public int fallbackSpotId;

    public NendAdInterstitialVideo interstitialVideo;
    public boolean loaded;
    public boolean loading;
    public boolean shown;
    public boolean rewardable;

    /**
     * Polling also starts a load when the video is idle, so a caller may get false now and true on
     * a later call, after onLoaded.
     */
    public final boolean isAdAvailable() {
        if (interstitialVideo != null) {
            loadIfIdle();
            if (loaded && !shown) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads only when the video exists and none of loading, loaded or shown is set, which keeps
     * two loads from running at once.
     */
    public final void loadIfIdle() {
        if (interstitialVideo == null) {
            return;
        }
        if (loading) {
            return;
        }
        if (loaded) {
            return;
        }
        if (shown) {
            return;
        }

        loading = true;
        interstitialVideo.loadAd();
    }


    @Override
    public final void onCompleted(NendAdVideo nendAdVideo) {
        //动画播放完成
    }

    @Override
    public final void onFailedToLoad(NendAdVideo nendAdVideo, int errorCode) {

        // loading is left unchanged here, so loadIfIdle returns early while it stays true. The
        // listener is passed to FlagResetTimer with mode 9.
        loaded = false;
        new FlagResetTimer(this, 9).start();
    }

    @Override
    public final void onFailedToPlay(NendAdVideo nendAdVideo) {

        if (CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialFailed();
        }
        // Clearing loaded and shown first lets the loadIfIdle call below start a fresh load,
        // unless a load is still marked as in progress.
        loaded = false;
        shown = false;
        CommonFunction.getInstance().setAppSessionLock(false);

        loadIfIdle();
    }

    @Override
    public final void onLoaded(NendAdVideo nendAdVideo) {

        loading = false;
        loaded = true;
        if (rewardable && CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialReady();
        }
    }

    @Override
    public final void onShown(NendAdVideo nendAdVideo) {

        loaded = false;
        shown = true;
    }

    @Override
    public final void onClosed(NendAdVideo nendAdVideo) {

        // When the ad is rewardable, the reward is reported before the close notice.
        if (rewardable && CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialReward();
        }
        if (CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialDidClose();
        }
        shown = false;
        CommonFunction.getInstance().setAppSessionLock(false);

        // 動画を閉じたらロード開始
        loadIfIdle();
    }

    @Override
    public final void onAdClicked(NendAdVideo nendAdVideo) {
        //広告クリック時の処理
    }

    @Override
    public final void onInformationClicked(NendAdVideo nendAdVideo) {
        //「i」ボタンクリック時の処理
    }

    @Override
    public final void onStarted(NendAdVideo nendAdVideo) {
        //広告の再生開始時の処理
    }

    @Override
    public final void onStopped(NendAdVideo nendAdVideo) {
    }
}
