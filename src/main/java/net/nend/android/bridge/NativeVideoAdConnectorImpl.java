/*
 * Connects a native video ad to its media view. The constructor copies the context, the media info
 * and either the video data or a fallback ad from another connector. The public methods pass
 * clicks, seek time and view or stop events on to the base connector. Tapping the video opens full
 * screen or the landing page, depending on the click type. Full-screen playback reports back
 * through a main-thread result receiver, whose result codes drive progress, playback, error, click
 * and close handling. Seek time is shared state: it is set before full screen opens and read when
 * playback stops.
 */
package net.nend.android.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import net.nend.android.NendAdNativeMediaStateListener;
import net.nend.android.NendAdNativeMediaView;
import net.nend.android.NendAdNativeVideo;
import net.nend.android.internal.connectors.NendNativeAdConnector;
import net.nend.android.internal.connectors.NendNativeVideoAdConnector;
import net.nend.android.nativead.NativeAdConnectorImpl;

/**
 * ネイティブ動画広告のViewとView内のイベント処理を提供するConnectorです。
 */
public class NativeVideoAdConnectorImpl extends BaseNativeVideoConnector implements NendNativeVideoAdConnector {

    /**
     * Set by an ad or information click inside full screen, so the next playback-stopped result
     * resets the seek time even without completion; cleared at that point.
     */
    private boolean fullScreen;
    private NendAdNativeMediaView mediaView;
    private NendAdNativeMediaStateListener mediaStateListener;
    /**
     * Handed to openFullScreen. Because it is bound to the main looper, every result is handled on
     * the UI thread.
     */
    private ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onReceiveResult(final int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Without video data, only close (1) and error (13) results get through; every other
            // code is dropped here.
            if (getVideo() == null &&
                resultCode != 1 &&
                resultCode != 13) {
                return;
            }

            switch (resultCode) {
                case 1: // full screen closed
                    mediaView.isFullScreenMode = false;
                    if (mediaStateListener != null) {
                        mediaStateListener.
                            onCloseFullScreen(mediaView);
                    }
                    break;
                case 11: // playback progress
                    handleProgress(getContextRef().get(),
                        resultData.getInt("totalMsec"),
                        resultData.getInt("remainingMsec"));
                    break;
                case 12: // playback stopped or completed
                    // A stop at 5000 ms without completion and with no prior click keeps the seek
                    // at 5000, so inline playback can resume from there; a completion resets it to
                    // 0.
                    boolean completion = resultData.getBoolean("isCompletion");
                    handlePlayback(getContextRef().get(),
                        getSeekTime(),
                        completion,
                        mediaView,
                        mediaStateListener,
                        mediaView.isFullScreenMode);
                    if (completion || fullScreen) {
                        fullScreen = false;
                        setSeekTime(0);
                    }
                    break;
                case 13: // error
                    // エラー発生時も通知させる
                    handleError(resultData.getInt("errorCode"), resultData.getString("errorMessage"), mediaStateListener);
                    break;
                case 2: // ad clicked
                    handleClick(getContextRef().get(), resultData.getString("click_url"));
                    // Marks that the user left full screen through a click, so the following stop
                    // result clears the seek time.
                    fullScreen = true;
                    break;
                case 3: // information clicked
                    handleInformationClick(getContextRef().get());
                    fullScreen = true;
                    break;
                case 10: // activate with the view's size
                    // Reuses the minimum width and height that activate() stored on the view as
                    // the content size.
                    activateWithSize(mediaView.getMinimumWidth(), mediaView.getMinimumHeight(), mediaView, mediaStateListener);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param fallbackAdapter nend SDK共通のadapter実装クラス
     */
    public NativeVideoAdConnectorImpl(final BaseNativeVideoConnector fallbackAdapter) {
        // createBuilder copies either the video, click type and config, or just the fallback ad,
        // depending on hasVideo.
        super(createBuilder(fallbackAdapter));
        setContextRef(fallbackAdapter.getContextRef());
        setMediaInfo(fallbackAdapter.getMediaInfo());
        mediaView = new NendAdNativeMediaView(fallbackAdapter.getContextRef().get());
    }

    @Override
    public void activate(int contentWidth, int contentHeight) {
        // The size is kept on the view so that result code 10 can activate again with the same
        // dimensions.
        mediaView.setMinimumWidth(contentWidth);
        mediaView.setMinimumHeight(contentHeight);
        super.activate(contentWidth, contentHeight);
    }

    @Override
    public void clickAd(final Activity activity) {
        super.openClickUrl(activity, getClickUrl());
    }

    @Override
    public void clickInformation(final Activity activity) {
        super.openInformation(activity);
    }

    @Override
    public void clickVideo(final Activity activity, final int seek) {
        // FullScreen stores the seek first so playback starts there, then notifies the listener
        // and sets the view's flag; LP opens the click URL; any other type does nothing.
        switch (getClickType()) {
            case FullScreen:
                setSeekTime(seek);
                super.openFullScreen(activity, resultReceiver);
                if (mediaStateListener != null) {
                    mediaStateListener.onOpenFullScreen(mediaView);
                }
                mediaView.isFullScreenMode = true;
                break;
            case LP:
                super.openClickUrl(activity, getClickUrl());
                break;
            default: // none
                break;
        }
    }

    @Override
    public String getClickUrl() {
        return super.getClickUrl();
    }

    @Override
    public NendNativeAdConnector getFallbackAdConnector() {
        // Builds a new plain native connector around the fallback ad on every call.
        return new NativeAdConnectorImpl(getFallbackAd());
    }

    @Override
    public int getSeekTime() {
        return super.getSeekTime();
    }

    @Override
    public String getVideoPath() {
        return getVideo().videoPath;
    }

    @Override
    public void sendEventVideoStop(Activity activity, boolean wasPlaying) {
        super.sendStop(activity, wasPlaying);
    }

    @Override
    public void sendEventVideoView(final Activity activity, final int seek, final boolean isGranted) {
        // The view event is sent only when shouldSendView accepts this seek position and
        // permission flag.
        boolean property = shouldSendView(seek, isGranted);
        if (property) {
            super.sendViewEvent(activity);
        }
    }

    @Override
    public void setMediaStateListener(final NendAdNativeMediaStateListener mediaStateListener) {
        this.mediaStateListener = mediaStateListener;
    }

    @Override
    public void setSeekTime(int milliSec) {
        super.setSeekTime(milliSec);
    }

    private static Builder createBuilder(NendAdNativeVideo builder) {
        // When a video is present the argument is cast to BaseNativeVideoConnector, so it must be
        // one.
        if (builder.hasVideo()) {
            BaseNativeVideoConnector c = (BaseNativeVideoConnector) builder;
            return new Builder()
                .setVideo(c.getVideo())
                .setClickType(c.getClickType())
                .setConfig(c.getConfig());
        } else {
            return new Builder().setFallbackAd(builder.getFallbackAd());
        }
    }
}
