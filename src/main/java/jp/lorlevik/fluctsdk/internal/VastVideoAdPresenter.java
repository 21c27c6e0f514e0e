/*
 * Loads a VAST video ad through a loader, builds the video layout from the loaded assets, and
 * reports playback, click, error and visibility events both to a log sink and to the ad's tracking
 * URIs. Control starts at setListener, which stores the listener and starts the load.
 * VastLoadListener then configures the view or reports failure, and VideoEventListener receives
 * playback callbacks from the layout. The progress callbacks share the state field, which only
 * moves forward through PlaybackState, so each stage's trackers fire at most once. Audio focus, a
 * screen on/off receiver and a viewability observer gate sound and playback, and release tears all
 * of these down again.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.PowerManager;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.Collections;
import java.util.List;

import log.event.AdEventBuilder;
import log.event.AdEventType;
import log.event.LogEventCallback;
import ad.core.ImageTaskHolder;
import jp.lorlevik.fluctsdk.LorlevikAdError;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.VideoView;
import jp.lorlevik.fluctsdk.shared.io.CacheService;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.network.VideoDownloader;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;
import jp.lorlevik.fluctsdk.shared.vast.Utils;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.VastParser;

/**
 * Loads a VAST video ad and shows it in a VideoLayout.
 *
 * Tracking stages follow PlaybackState; a stage is reported only while no later stage has been reached.
 */
public class VastVideoAdPresenter extends NativeAdManager {

    private final Context context;
    private final VideoNativeAd adSettings;
    private final VideoLayout adView2;
    private final AdEventTracker eventTracker;
    private final LruCache<String, Bitmap> imageCache;
    private final AudioManager audioManager;
    private final VideoAdLoader videoLoader;
    private final VideoCleanupTask cleanupTask;
    /**
     * Endcard image URL, used as the key to evict the endcard bitmap from imageCache on release;
     * stays null when the ad has no endcard image.
     */
    private @Nullable String cacheKey;
    /**
     * Set only in onLoaded; the tracking, click and URL getters below read it and assume loading
     * has finished.
     */
    private VastAd vastAd;

    private final VastLoadListener loadListener = new VastLoadListener();
    private final ViewabilityChangeListener viewabilityListener = new ViewabilityChangeListener();
    /**
     * A single listener instance is used for every requestAudioFocus and abandonAudioFocus call,
     * so abandoning releases the same focus request that was made.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            VastVideoAdPresenter.this.onAudioFocusChanged(focusChange);
        }
    };

    /**
     * Last state chosen with the layout's sound toggle; starts OFF and is re-applied to the sound
     * icons on in-view, updateControls and view destruction.
     */
    private VideoLayout.SoundState soundState = VideoLayout.SoundState.OFF;
    /**
     * One-shot flag so the progress-offset trackers are sent once, independent of the quartile
     * state machine.
     */
    private boolean progressOffsetReached = false;
    /**
     * Only the first playback error is logged as FAILED_PLAY, but the VAST error URIs are still
     * sent on every error.
     */
    private boolean errorReported = false;
    /**
     * Only ever advanced; each stage callback compares ordinals against this before firing and
     * then stores its own stage.
     */
    private PlaybackState state = PlaybackState.NOT_READY;
    private final LogEventDataProvider logEventDataProvider;

    @Nullable
    private ViewabilityObserver viewabilityTracker;

    /**
     * Declaration order is significant because stages are compared by ordinal. For example, at
     * REACHED_MIDPOINT (ordinal 4) a late first-quartile callback (ordinal 3) fails the 3 > 4
     * check and is dropped.
     */
    public enum PlaybackState {
        NOT_READY,
        READY,
        STARTED,
        REACHED_FIRST_QUARTILE,
        REACHED_MIDPOINT,
        REACHED_THIRD_QUARTILE,
        REACHED_COMPLETE,
        SHOW_ENDCARD
    }

    /**
     * Receives the outcome of videoLoader.load, started from setListener: either a full asset set
     * or one of two failure kinds.
     */
    public class VastLoadListener implements VideoAdLoader.VideoLoadListener {

        @Override
        public void onLoaded(VideoAdLoader.LoadedAssets assets) {
            // Stored before any event is built so that createEvent can attach the vast_id
            // parameter to ASSET_READY and later events.
            vastAd = assets.getAd();
            dispatchEvent(createEvent(AdEventType.ASSET_READY));

            VideoView.VideoResources res = new VideoView.VideoResources(
                    assets.getAd(), assets.getMediaUrl(), assets.getMediaFile());

            // Each load attaches a fresh VideoEventListener, which drives all playback tracking
            // below.
            adView2.initialize(res, new VideoEventListener());
            adView2.addSoundOffIcon(assets.getSoundOnBitmap());
            adView2.addSoundOnIcon(assets.getSoundOffBitmap());
            // The endcard is optional; cacheKey is recorded only here so release evicts only a
            // bitmap that was actually added.
            if (assets.getEndCardBitmap() != null) {
                adView2.addEndcardImage(assets.getEndCardBitmap());
                cacheKey = assets.getEndCardUrl();
            }
            // With autoplay, playback is started by viewability instead, so no play icon is added.
            if (!adSettings.getAsset().isAutoPlay()) {
                adView2.addPlayIcon(assets.getVideoPlayBitmap());
            }
            adView2.getVideoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onVideoClicked();
                }
            });
            // The endcard click handler is wired only when the layout created an endcard view.
            if (adView2.getEndcardImageView() != null) {
                adView2.getEndcardImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEndcardClicked();
                    }
                });
            }

            // The listener is told last, after icons and click handlers are in place, so the
            // returned content is fully configured.
            listener.onAdLoaded(createContentBuilder()
                    .setVideoView(adView2)
                    .build());
        }

        @Override
        public void onVastFailed(@Nullable ErrorContainer errorContainer, @NonNull List<String> errorUris) {
            // errorCode is null when the parser produced no container, and the log parameter then
            // carries null.
            String errorCode = errorContainer != null ? String.valueOf(errorContainer.errorCode) : null;

            AdEventBuilder event = (AdEventBuilder) createEvent(AdEventType.VAST_PARSE_ERROR)
                    .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION);
            event.setParam("vast_error_code", errorCode);
            dispatchEvent(event);

            // ERRORCODE is filled only when a container exists; TIMESTAMP is always added before
            // the error URIs are sent.
            MacroKeyValue macroKeyValue = new MacroKeyValue();
            if (errorContainer != null) {
                macroKeyValue.put("ERRORCODE", errorContainer.errorCode.getValueString());
            }
            macroKeyValue.put("TIMESTAMP", Utils.getTimestamp());
            getEventTracker().sendTrackingEvents(errorUris, macroKeyValue);

            // Parse failures are reported to the app as WRONG_CONFIGURATION rather than
            // LOAD_FAILED.
            listener.onFailedToLoad(new LorlevikAdError(LorlevikErrorCode.WRONG_CONFIGURATION, ErrorMessage.INTERNAL_ERROR.getMessage()));
        }

        @Override
        public void onVideoError(VideoAdLoader.VideoLoadError error, @Nullable Exception e) {
            AdEventType eventType;
            // Missing media URL and download failure collapse into one VIDEO_LOAD_FAILED event;
            // icon and endcard image failures keep their own event types.
            switch (error) {
                case VIDEO_PLAYER_ICON_DOWNLOAD_ERROR:
                    eventType = AdEventType.VIDEO_PLAYER_ICON_DOWNLOAD_FAILED;
                    break;
                case ENDCARD_IMAGE_DOWNLOAD_ERROR:
                    eventType = AdEventType.ENDCARD_IMAGE_LOAD_FAILED;
                    break;
                case NO_VIDEO_RESOURCE_URL_IN_VAST:
                case VIDEO_DOWNLOAD_ERROR:
                    eventType = AdEventType.VIDEO_LOAD_FAILED;
                    break;
                default:
                    eventType = null;
            }

            // Log.getStackTraceString returns an empty string for a null exception, so a failure
            // without an exception still logs cleanly.
            dispatchEvent((AdEventBuilder) ((AdEventBuilder) createEvent(eventType)
                    .setErrorCode(LorlevikErrorCode.LOAD_FAILED))
                    .setStackTrace(Log.getStackTraceString(e)));
            listener.onFailedToLoad(new LorlevikAdError(LorlevikErrorCode.LOAD_FAILED, ErrorMessage.DOWNLOAD_FAILED.getMessage()));
        }
    }

    /**
     * Playback callbacks from the layout; the stage methods follow one pattern: check state, log,
     * send macro-replaced trackers, advance state.
     */
    public class VideoEventListener implements VideoLayout.VideoPlayerListener {

        @Override
        public void onEndcardShown() {
            // Guard also blocks repeats: once SHOW_ENDCARD is stored, no earlier stage can fire
            // again.
            if (state.ordinal() < PlaybackState.SHOW_ENDCARD.ordinal()) {
                dispatchEvent(createEvent(AdEventType.ENDCARD_VISIBLE));
                List<String> endcardImpressionTrackingUris = vastAd.getVideoTrackingEventUris("creativeView");
                // Only for the "afio" network are the URIs passed through replaceInViewRatio with
                // the current visible ratio; for other networks they are sent unchanged.
                endcardImpressionTrackingUris = adSettings.getNetworkName().equals("afio") ? MacroReplacer.replaceInViewRatio(endcardImpressionTrackingUris, getVisibleRatio()) : endcardImpressionTrackingUris;
                VastVideoAdPresenter.this.trackEvents(endcardImpressionTrackingUris, "endcard visible");
                state = PlaybackState.SHOW_ENDCARD;
            }
        }

        @Override
        public void onDetachedFromWindow() {
            // Detaching from the window drops audio focus so another app's audio is not left
            // ducked or muted.
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        @Override
        public void videoViewFailedReady(Exception e) {
            dispatchEvent((AdEventBuilder) ((AdEventBuilder) createEvent(AdEventType.FAILED_VIDEO_READY)
                    .setErrorCode(LorlevikErrorCode.LOAD_FAILED))
                    .setStackTrace(Log.getStackTraceString(e)));

            // Failures after loading are reported through onLoadFailed, unlike load-time failures,
            // which use onFailedToLoad.
            listener.onLoadFailed(LorlevikErrorCode.LOAD_FAILED);
        }

        @Override
        public void videoViewErrorOccurred(@NonNull ErrorContainer errorContainer, @NonNull List<String> error) {
            if (!errorReported) {
                AdEventBuilder event = (AdEventBuilder) createEvent(AdEventType.FAILED_PLAY)
                        .setErrorCode(LorlevikErrorCode.VIDEO_PLAY_FAILED);
                event.setParam("vast_error_code", String.valueOf(errorContainer.errorCode));
                dispatchEvent(event);
                errorReported = true;
            }
            MacroKeyValue macroKeyValue = new MacroKeyValue();
            macroKeyValue.put("ERRORCODE", errorContainer.errorCode.getValueString());
            macroKeyValue.put("TIMESTAMP", Utils.getTimestamp());
            VastVideoAdPresenter.this.getEventTracker().sendTrackingEvents(error, macroKeyValue);
            // Focus is dropped and the listener notified on every error, not only the first.
            audioManager.abandonAudioFocus(audioFocusListener);
            listener.onLoadFailed(LorlevikErrorCode.LOAD_FAILED);
        }

        @Override
        public void onVisibilityChanged(int newVisibility) {
            // The screen receiver is registered only while visible. Autoplay here also needs an
            // existing tracker that reports INVIEW, so a video that is not yet ready does not
            // start.
            if (newVisibility == View.VISIBLE) {
                VastVideoAdPresenter.this.getContext().registerReceiver(screenReceiver, screenFilter);
                if (adSettings.getAsset().isAutoPlay() && viewabilityTracker != null
                        && viewabilityTracker.getViewState() == ViewabilityObserver.ViewState.INVIEW) {
                    adView2.playVideo();
                }
            } else {
                // Hiding pauses and resets controls; unregistering a receiver that was never
                // registered throws IllegalArgumentException, which is ignored here and again in
                // release.
                adView2.pauseVideo();
                updateControls();
                try {
                    getContext().unregisterReceiver(screenReceiver);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        @Override
        public void videoViewBecameSkippable() {

        }

        @Override
        public void videoViewReachedFirstQuartile() {
            if (state.ordinal() < PlaybackState.REACHED_FIRST_QUARTILE.ordinal()) {
                dispatchEvent(createEvent(AdEventType.VIDEO_FIRST_QUARTILE));
                List<String> firstQuartileTrackingUris = vastAd.getVideoTrackingEventUris("firstQuartile");
                firstQuartileTrackingUris = adSettings.getNetworkName().equals("afio") ? MacroReplacer.replaceInViewRatio(firstQuartileTrackingUris, getVisibleRatio()) : firstQuartileTrackingUris;
                VastVideoAdPresenter.this.trackEvents(firstQuartileTrackingUris, "video first quartile");
                state = PlaybackState.REACHED_FIRST_QUARTILE;
            }
        }

        @Override
        public void videoViewReachedMidpoint() {
            if (state.ordinal() < PlaybackState.REACHED_MIDPOINT.ordinal()) {
                dispatchEvent(createEvent(AdEventType.VIDEO_MIDPOINT));
                List<String> midPointTrackingUris = vastAd.getVideoTrackingEventUris("midpoint");
                midPointTrackingUris = adSettings.getNetworkName().equals("afio") ? MacroReplacer.replaceInViewRatio(midPointTrackingUris, getVisibleRatio()) : midPointTrackingUris;
                VastVideoAdPresenter.this.trackEvents(midPointTrackingUris, "video midpoint");
                state = PlaybackState.REACHED_MIDPOINT;
            }
        }

        @Override
        public void videoViewReachedThirdQuartile() {
            if (state.ordinal() < PlaybackState.REACHED_THIRD_QUARTILE.ordinal()) {
                dispatchEvent(createEvent(AdEventType.VIDEO_THIRD_QUARTILE));
                List<String> thirdQuartileTrackingUris = vastAd.getVideoTrackingEventUris("thirdQuartile");
                thirdQuartileTrackingUris = adSettings.getNetworkName().equals("afio") ? MacroReplacer.replaceInViewRatio(thirdQuartileTrackingUris, getVisibleRatio()) : thirdQuartileTrackingUris;
                VastVideoAdPresenter.this.trackEvents(thirdQuartileTrackingUris, "video third quartile");
                state = PlaybackState.REACHED_THIRD_QUARTILE;
            }
        }

        /**
         * The URIs come from the layout rather than vastAd, and they are sent only on the first
         * offset callback.
         */
        @Override
        public void videoViewReachedProgressOffset(List<String> quartileTrackingUris) {
            if (!progressOffsetReached) {
                quartileTrackingUris = adSettings.getNetworkName().equals("afio") ? MacroReplacer.replaceInViewRatio(quartileTrackingUris, getVisibleRatio()) : quartileTrackingUris;
                VastVideoAdPresenter.this.trackEvents(quartileTrackingUris, "video progress offset");
                progressOffsetReached = true;
            }
        }

        @Override
        public void videoViewUpdatedCurrentTime(int currentTime) {

        }

        @Override
        public void videoViewEnded() {
            // Marks the video as finished so the next updateControls call rewinds it via
            // resetVideo.
            pendingReset = true;
            // Sound icons are hidden once playback ends, whether or not an endcard follows.
            adView2.setSoundOnIconVisibility(View.INVISIBLE);
            adView2.setSoundOffIconVisibility(View.INVISIBLE);

            if (adView2.hasEndcardImage()) {
                adView2.setEndcardVisibility(View.VISIBLE);
            }
        }

        @Override
        public void videoViewReachedComplete() {
            if (state.ordinal() < PlaybackState.REACHED_COMPLETE.ordinal()) {
                dispatchEvent(createEvent(AdEventType.VIDEO_COMPLETE));
                // Completion releases audio focus because nothing more will play.
                audioManager.abandonAudioFocus(audioFocusListener);
                List<String> endcardImpressionTrackingUris = vastAd.getVideoTrackingEventUris("complete");
                endcardImpressionTrackingUris = adSettings.getNetworkName().equals("afio") ? MacroReplacer.replaceInViewRatio(endcardImpressionTrackingUris, getVisibleRatio()) : endcardImpressionTrackingUris;
                trackEvents(endcardImpressionTrackingUris, "video complete");
                state = PlaybackState.REACHED_COMPLETE;
            }
        }

        @Override
        public void videoViewStarted() {
            if (state.ordinal() < PlaybackState.STARTED.ordinal()) {
                dispatchEvent(createEvent(AdEventType.VIDEO_START));
                List<String> startImpressionTrackingUris = vastAd.getVideoTrackingEventUris("start");
                startImpressionTrackingUris = adSettings.getNetworkName().equals("afio") ? MacroReplacer.replaceInViewRatio(startImpressionTrackingUris, getVisibleRatio()) : startImpressionTrackingUris;
                trackEvents(startImpressionTrackingUris, "video start");
                state = PlaybackState.STARTED;
            }
        }

        /**
         * The viewability observer is created lazily on the first ready callback;
         * onMainImageLoaded fires on every ready, while VIDEO_READY is logged once.
         */
        @Override
        public void videoViewBecameReady(int currentTime) {
            if (viewabilityTracker == null) {
                createViewabilityTracker();
            }
            listener.onMainImageLoaded();

            if (state.ordinal() < PlaybackState.READY.ordinal()) {
                dispatchEvent(createEvent(AdEventType.VIDEO_READY));
                state = PlaybackState.READY;
            }
        }

        /**
         * Restores the saved playback position into the view and resets the controls to a paused
         * look: endcard hidden, play icon shown, sound icons per soundState.
         */
        @Override
        public void onVideoViewDestroyed(int currentTime) {
            adView2.getVideoView().setCurrentTime(currentTime);
            adView2.setEndcardVisibility(View.INVISIBLE);
            adView2.setPlayIconVisibility(View.VISIBLE);
            adView2.setSoundControlVisibility(soundState);
        }
    }

    /**
     * Bridges viewability to playback: in view shows sound controls and autoplays, and out of view
     * pauses.
     */
    public class ViewabilityChangeListener implements ViewabilityObserver.ViewabilityListener {

        @Override
        public void onViewStateChanged(ViewabilityObserver.ViewState viewState) {
            if (viewState == ViewabilityObserver.ViewState.INVIEW) {
                adView2.setSoundControlVisibility(soundState);
                if (adSettings.getAsset().isAutoPlay()) {
                    adView2.playVideo();
                }
            } else {
                // endcard表示時にPlayボタンを表示させないように制御
                adView2.setPlayIconVisibility(adView2.getEndcardVisible() ? View.INVISIBLE : View.VISIBLE);
                adView2.pauseVideo();
            }
        }
    }

    public VastVideoAdPresenter(Context context, final VideoNativeAd nativeAdSetting, CacheService cacheService, LruCache<String, Bitmap> imageCache, LogEventCallback logEventSink, LogEventDataProvider logEventDataProvider) {
        // Builds the default collaborators; the loader and the cleanup task share cacheService,
        // and the loader shares the same imageCache that release evicts from.
        this(
                context,
                nativeAdSetting,
                new VideoLayout(context),
                new AdEventTracker(),
                imageCache,
                logEventSink,
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE),
                new VideoAdLoader(
                        nativeAdSetting,
                        cacheService,
                        imageCache,
                        new ImageTaskHolder(),
                        new VideoDownloader(),
                        new VastParser()),
                new VideoCleanupTask(cacheService),
                logEventDataProvider);
    }

    /**
     * Injection constructor; all collaborators are supplied, and receivers and listeners are wired
     * here before any load starts.
     */
    public VastVideoAdPresenter(Context context, final VideoNativeAd nativeAdSetting, VideoLayout adView,
                                AdEventTracker adEventTracker, LruCache<String, Bitmap> imageCache,
                                LogEventCallback logEventSink, AudioManager audioManager,
                                VideoAdLoader videoAdLoader, VideoCleanupTask cleanupTask, LogEventDataProvider logEventDataProvider) {
        this.context = context;
        this.adSettings = nativeAdSetting;
        this.adView2 = adView;
        // Sound toggles in the layout are routed to onSoundStateChanged, which handles audio
        // focus.
        this.adView2.setSoundStateChangeListener(new VideoLayout.SoundStateListener() {
            @Override
            public void onSoundStateChanged(VideoLayout.SoundState newState) {
                VastVideoAdPresenter.this.onSoundStateChanged(newState);
            }
        });
        this.eventTracker = adEventTracker;
        this.eventTracker.setOnFinishListener(new ImpressionFinishListener());
        this.imageCache = imageCache;
        this.adEventSink = logEventSink;
        this.audioManager = audioManager;
        this.videoLoader = videoAdLoader;
        this.cleanupTask = cleanupTask;
        this.logEventDataProvider = logEventDataProvider;

        // The receiver is created once and reused for every register and unregister; the filter
        // listens for screen off and user unlock.
        this.screenReceiver = createScreenReceiver();
        this.screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        this.screenFilter.addAction(Intent.ACTION_USER_PRESENT);
    }

    @Override
    public NativeAdResponse getNativeAd() {
        return adSettings;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public List<String> getAdditionalTrackers() {
        // Returns an empty list before loading or when the VAST has no extension creativeView URL.
        // Otherwise it returns that single URL, macro-replaced for the "afio" network.
        if (vastAd == null || vastAd.getExtensionCreativeViewUrl() == null) {
            return Collections.emptyList();
        }
        List<String> trackingUrls = Collections.singletonList(vastAd.getExtensionCreativeViewUrl());
        return adSettings.getNetworkName().equals("afio") ? MacroReplacer.replaceInViewRatio(trackingUrls, getVisibleRatio()) : trackingUrls;
    }

    @Override
    public LruCache<String, Bitmap> getBitmapCache() {
        return imageCache;
    }

    @Override
    public String getClickUrl() {
        // Valid only after onLoaded has set vastAd.
        return vastAd.getVideoClickThroughUri();
    }

    @Override
    public List<String> getImpressionUrls() {
        return vastAd.impressions;
    }

    @Override
    public void release() {
        // Teardown order: unregister the receiver, release the player, cancel any pending load,
        // evict the endcard bitmap, clear the observer, then delete the cached media file off the
        // main thread.
        super.release();
        try {
            getContext().unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        if (adView2.getVideoView() != null) {
            adView2.getVideoView().releaseMediaPlayer();
        }
        videoLoader.cancel();
        if (cacheKey != null) {
            imageCache.remove(cacheKey);
        }
        if (viewabilityTracker != null) {
            viewabilityTracker.clear();
        }
        // Cleanup runs only when a media file was resolved; its uri is the cache key handed to
        // VideoCleanupTask.
        if (vastAd != null && vastAd.getMediaFile() != null) {
            cleanupTask.execute(vastAd.getMediaFile().uri);
        }
    }

    @Override
    public void setListener(NativeAdListener nativeAdListener) {
        // The listener must be stored before loading begins, because the load callbacks call it;
        // each call invokes videoLoader.load again.
        this.listener = nativeAdListener;
        videoLoader.load(loadListener);
    }

    @Override
    public AdEventTracker getEventTracker() {
        return eventTracker;
    }

    @Override
    public AdEventBuilder createEvent(AdEventType eventType) {
        // Every event carries media_type=video; vast_id is added only once the ad is loaded and
        // has a universal id.
        AdEventBuilder builder = new AdEventBuilder(eventType);
        builder.setParam("media_type", "video");
        if (vastAd != null && vastAd.getUniversalId() != null) {
            builder.setParam("vast_id", vastAd.getUniversalId());
        }

        return builder;
    }

    public void onAudioFocusChanged(int focusState) {
        VideoView.SoundState videoSoundState;
        VideoLayout.SoundState iconSoundState;

        // Maps focus changes to player volume and icon. For example,
        // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK gives ON_DUCK with the icon still ON; any unlisted
        // code falls to OFF.
        switch (focusState) {
            case AudioManager.AUDIOFOCUS_GAIN:
                videoSoundState = VideoView.SoundState.ON_FULL;
                iconSoundState = VideoLayout.SoundState.ON;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                videoSoundState = VideoView.SoundState.ON_DUCK;
                iconSoundState = VideoLayout.SoundState.ON;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            default:
                videoSoundState = VideoView.SoundState.OFF;
                iconSoundState = VideoLayout.SoundState.OFF;
        }

        adView2.setSoundControlVisibility(iconSoundState);
        adView2.getVideoView().setSoundState(videoSoundState);
    }

    /**
     * Turning sound off drops focus and mutes at once. Turning it on requests focus and raises the
     * volume only if focus is granted, though soundState is recorded as ON either way.
     */
    public void onSoundStateChanged(VideoLayout.SoundState newState) {
        this.soundState = newState;
        if (soundState == VideoLayout.SoundState.OFF) {
            audioManager.abandonAudioFocus(audioFocusListener);
            adView2.getVideoView().setSoundState(VideoView.SoundState.OFF);

            return;
        }

        int requestResult = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (requestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            adView2.getVideoView().setSoundState(VideoView.SoundState.ON_FULL);
        }
    }

    public void onVideoClicked() {
        // Clicks are ignored before the observer exists, for example before ready or after screen
        // off, and while the ad is out of view.
        if (viewabilityTracker == null || viewabilityTracker.getViewState() == ViewabilityObserver.ViewState.OUTVIEW) {
            return;
        }
        /*videoView内にPlaybuttonが配置されている場合はこのフラグで制御する。*/
        if (adView2.getVideoPlayImageView() != null && adView2.getVideoPlayImageView().getVisibility() == View.VISIBLE) {
            adView2.playVideo();
            adView2.setPlayIconVisibility(View.INVISIBLE);
        } else {
            dispatchEvent(createEvent(AdEventType.CLICK));
            trackEvents(vastAd.getVideoClickTrackings(), "video click");
            // A failed open logs CANNOT_OPEN_URL with the URI, and the listener is still told
            // about the click.
            if (!openUrl(vastAd.getVideoClickThroughUri())) {
                dispatchEvent((AdEventBuilder) createEvent(AdEventType.CANNOT_OPEN_URL).setExtraInfo(vastAd.getVideoClickThroughUri()));
            }
            listener.onClicked();
        }
    }

    public void onEndcardClicked() {
        // Endcard clicks do nothing unless the VAST supplied a companion ad.
        if (vastAd.getCompanionAd() == null) {
            return;
        }

        // An endcard click is logged both as a generic CLICK and as ENDCARD_CLICK.
        dispatchEvent(createEvent(AdEventType.CLICK));
        dispatchEvent(createEvent(AdEventType.ENDCARD_CLICK));
        VastVideoAdPresenter.this.trackEvents(vastAd.getCompanionAd().clickTrackingUris, "endcard click");
        if (!openUrl(vastAd.getCompanionAd().clickThroughUri)) {
            dispatchEvent((AdEventBuilder) createEvent(AdEventType.CANNOT_OPEN_URL).setExtraInfo(vastAd.getCompanionAd().clickThroughUri));
        }
        listener.onClicked();
    }

    @VisibleForTesting
    public void updateControls() {
        // Show play button
        if (!adSettings.getAsset().isAutoPlay()) {
            adView2.setPlayIconVisibility(View.VISIBLE);
        }
        // Endcard hidden
        if (adView2.getEndcardVisible()) {
            adView2.setEndcardVisibility(View.INVISIBLE);
        }
        // pendingReset is consumed here, so a finished video rewinds only once per completion.
        if (pendingReset) {
            adView2.resetVideo();
            pendingReset = false;
        }
        adView2.setSoundControlVisibility(soundState);
    }

    private void createViewabilityTracker() {
        // Thresholds come from the asset's viewable ratio and viewable time; the new observer
        // reports to the shared viewabilityListener.
        ViewabilityObserver.ViewabilityThreshold viewabilityThreshold = new ViewabilityObserver.ViewabilityThreshold(adSettings.getAsset().getViewableRatio(), adSettings.getAsset().getViewableTime());
        viewabilityTracker = new ViewabilityObserver(adView2, viewabilityThreshold, viewabilityListener);
    }

    /**
     * Set by videoViewEnded and cleared by updateControls once the video has been reset.
     */
    private boolean pendingReset = false;

    @VisibleForTesting
    public BroadcastReceiver createScreenReceiver() {
        // Handles screen off and user unlock while the layout is visible; a null intent is
        // ignored.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only react while the video layout is shown
                if (adView2.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (intent == null) {
                    return;
                }
                String intentAction = intent.getAction();
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // Without a PowerManager the device is treated as not interactive.
                boolean interactive = powerManager != null ? powerManager.isInteractive() : false;

                // Pause on screen off, rebuild viewability tracking once the user unlocks
                if (Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
                    // Acts only if the screen is really off; dropping the observer also blocks
                    // clicks and autoplay until unlock.
                    if (!interactive) {
                        adView2.pauseVideo();
                        updateControls();
                        if (viewabilityTracker != null) {
                            viewabilityTracker.clear();
                            viewabilityTracker = null;
                        }
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(intentAction)) {
                    // On unlock a new observer is built and the player seeks back to its stored
                    // position.
                    createViewabilityTracker();
                    adView2.getVideoView().seekToCurrentTime();
                }
            }
        };
    }

    private final BroadcastReceiver screenReceiver;
    private final IntentFilter screenFilter;

    /**
     * Deletes a cached media file by key on a worker thread; the main-thread hooks are
     * intentionally empty.
     */
    public static class VideoCleanupTask extends LorlevikAsyncTask<String, Void, Void> {

        private final CacheService cacheService;

        public VideoCleanupTask(CacheService cacheService) {
            super(Feature.VIDEO_CLEANER);
            this.cacheService = cacheService;
        }

        @Override
        @MainThread
        public void onPreExecute() {
        }

        @Override
        @WorkerThread
        public Void doInBackground(String... params) {
            // Only the first argument is used; release passes exactly one media file URI.
            cacheService.remove(params[0]);

            return null;
        }

        @Override
        @MainThread
        public void onPostExecute(Void result) {
        }

        @Override
        @MainThread
        public void onCancelled() {
        }

    }

}
