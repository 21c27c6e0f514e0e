/*
 * Implements every IVideoOmsdkSession method with an empty body, so code that drives a video ad's
 * session lifecycle and player events can call it unchanged while nothing is measured or reported.
 * No state is kept, so calls may come in any order and any number of times, and start is not
 * needed before finish.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.omsdk;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.fluctjp.adsession.ErrorType;
import com.iab.omid.library.fluctjp.adsession.FriendlyObstructionPurpose;

import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;

/**
 * OMSDKを使わない場合に利用する動画再生のOM SDKラッパ
 */
public class VideoOmsdkSession_NoOp implements IVideoOmsdkSession {
    @Override
    public void start() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void finishWithLoadError() {

    }

    @Override
    public void notifyLoaded(final boolean isSkippable) {

    }

    @Override
    public void notifyImpressionOccurred() {

    }

    @Override
    public void notifyPlayerStarted(final float volume) {

    }

    @Override
    public void notifyPlayerFirstQuartile() {

    }

    @Override
    public void notifyPlayerMidpoint() {

    }

    @Override
    public void notifyPlayerThirdQuartile() {

    }

    @Override
    public void notifyPlayerComplete() {

    }

    @Override
    public void notifyPlayerPauseByUserInteraction() {

    }

    @Override
    public void notifyPlayerResumeByUserInteraction() {

    }

    @Override
    public void notifyPlayerSkipped() {

    }

    @Override
    public void notifyPlayerEnterFullscreen() {

    }

    @Override
    public void notifyPlayerExitFullscreen() {

    }

    @Override
    public void notifyPlayerMute() {

    }

    @Override
    public void notifyPlayerUnmute() {

    }

    @Override
    public void notifyClickthroughInteraction() {

    }

    /**
     * The view and purpose are not kept, so no obstruction is registered anywhere.
     */
    @Override
    public void addFriendlyObstruction(@NonNull final View view, @NonNull final FriendlyObstructionPurpose purpose) {

    }

    /**
     * Callbacks are never stored: removing one that was not added does nothing, and an added one
     * is never invoked.
     */
    @Override
    public void removeErrorCallback(@NonNull final IVideoOmsdkSession.ErrorCallback callback) {

    }

    @Override
    public void addErrorCallback(@NonNull final ErrorCallback errorCallback) {

    }

    /**
     * Both raiseError overloads drop their arguments without forwarding or logging them.
     */
    @Override
    public void raiseError(@NonNull final ErrorType errorType, @NonNull final String message) {

    }

    @Override
    public void raiseError(@NonNull final ErrorType errorType, @NonNull final ErrorContainer errors) {

    }

    /**
     * The ad view is not kept, so this object holds no reference to any view.
     */
    @Override
    public void registerAdView(@NonNull final View adView) {

    }
}
