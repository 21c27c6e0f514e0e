/*
 * Loads and tracks one Nend full-board ad, serving both as the loader callback and as the shown
 * ad's listener. Loads start only when the loader exists and loading, ready and showing are all
 * clear. Success sets ready, showing the ad clears ready and sets showing, and dismissal clears
 * showing and loads again. After a failure, loading stays set until NendFullBoardRetryTimer clears
 * it 60 seconds later, which spaces out retries.
 */
package com.dorsatro.gameengine;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;

public final class NendFullBoardAd implements NendAdFullBoardLoader.Callback, NendAdFullBoard.FullBoardAdListener {

    public NendAdFullBoardLoader loader;

    public NendAdFullBoard fullBoard;

    public String apiKey;

    public boolean notifyEnabled;

    public boolean loading;

    public boolean ready;

    public boolean showing;

    public int spotId;

    public final boolean isReady() {
        if (this.loader == null || this.fullBoard == null) {
            return false;
        }
        // Asking for readiness also starts a new load when idle, so polling this method keeps an
        // ad being prepared.
        if (this.loader != null && !this.loading && !this.ready && !this.showing) {
            this.loading = true;
            this.loader.loadAd(this);
        }
        if (!this.ready || this.showing) {
            return false;
        }
        return true;
    }

    @Override
    public final void onSuccess(NendAdFullBoard nendFullBoard) {
        this.fullBoard = nendFullBoard;
        // The listener is attached to each newly loaded board so its show and dismiss events reach
        // this object.
        this.fullBoard.setAdListener(this);
        this.loading = false;
        this.ready = true;
        if (this.notifyEnabled && CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialReady();
        }
    }

    @Override
    public final void onFailure(NendAdFullBoardLoader.FullBoardAdError fullBoardAdError) {
        fullBoardAdError.ordinal();
        this.ready = false;
        // ready is cleared but loading is left set. The retry timer clears it after 60 seconds, so
        // the next readiness check can load again.
        new NendFullBoardRetryTimer(this).start();
    }

    @Override
    public final void onShowAd(NendAdFullBoard nendFullBoard) {
        this.ready = false;
        this.showing = true;
    }

    @Override
    public final void onClickAd(NendAdFullBoard nendFullBoard) {
    }

    @Override
    public final void onDismissAd(NendAdFullBoard nendFullBoard) {
        if (this.notifyEnabled && CommonFunction.getInstance().getInterstitialCallback()) {
            // The reward notice goes out only when notifyEnabled is set; the close notice below
            // depends only on the interstitial callback group.
            CommonFunction.onAdsInterstitialReward();
        }
        if (CommonFunction.getInstance().getInterstitialCallback()) {
            CommonFunction.onAdsInterstitialDidClose();
        }
        // showing must be cleared before the reload check below, or that guard would refuse to
        // load.
        this.showing = false;
        CommonFunction.getInstance().setAppSessionLock(false);
        if (this.loader != null && !this.loading && !this.ready && !this.showing) {
            this.loading = true;
            this.loader.loadAd(this);
        }
    }
}
