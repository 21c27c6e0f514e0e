/*
 * Loads a video ad in stages: it parses VAST, then walks a chain of LoadStep objects that fetch
 * images into an LruCache and download the video, ending in a ListenerStep that hands the filled
 * LoadedAssets to the VideoLoadListener. load starts a VastParseStep; when the parse succeeds with
 * a media file, loadAssets links the chain and the first step is called. Most steps pass control
 * to next from their completion callbacks, so the downloads run one after another. The cancelled
 * flag is checked in the success callbacks and in ListenerStep, and any failure is reported
 * through onVideoError or onVastFailed, which ends the chain.
 */
package jp.lorlevik.fluctsdk.internal;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.List;

import ad.core.ImageDownloadTask;
import adloader.ImageLoadListener;
import ad.core.ImageTaskHolder;
import jp.lorlevik.fluctsdk.shared.io.CacheService;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;
import jp.lorlevik.fluctsdk.shared.network.VideoDownloader;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.VastParser;
import jp.lorlevik.fluctsdk.shared.vast.models.VastMediaFile;

import kotlin.collections.l0_2;

/**
 * 動画広告のロードを行う動画広告ローダーです。
 * VAST の解析、動画ファイルのダウンロード、プレイヤーのアイコンやエンドカード画像のダウンロードを順に処理します。
 */
public class VideoAdLoader {

    /**
     * Tells the listener which stage failed; the three player icons share
     * VIDEO_PLAYER_ICON_DOWNLOAD_ERROR.
     */
    public enum VideoLoadError {
        NO_VIDEO_RESOURCE_URL_IN_VAST,
        VIDEO_PLAYER_ICON_DOWNLOAD_ERROR,
        ENDCARD_IMAGE_DOWNLOAD_ERROR,
        VIDEO_DOWNLOAD_ERROR
    }

    public final VideoNativeAd config;
    public final CacheService cacheService;
    public final LruCache<String, Bitmap> imageCache;
    public final ImageTaskHolder taskHolder;
    public final VideoDownloader videoDownloader;
    public final VastParser vastParser;
    @Nullable
    public VideoLoadListener listener;

    /**
     * Set by cancel and never reset in this class, so after a cancel no later callback of this
     * loader reaches onLoaded.
     */
    public boolean cancelled = false;

    public VideoAdLoader(VideoNativeAd config, CacheService cacheService, LruCache<String, Bitmap> imageCache, ImageTaskHolder taskHolder, VideoDownloader videoDownloader, VastParser vastParser) {
        this.config = config;
        this.cacheService = cacheService;
        this.imageCache = imageCache;
        this.taskHolder = taskHolder;
        this.videoDownloader = videoDownloader;
        this.vastParser = vastParser;
    }

    /**
     * The listener is stored before parsing starts, because the steps and callbacks read it. The
     * assets wrap the same imageCache that the image steps check.
     */
    public void load(VideoLoadListener listener) {
        this.listener = listener;

        VastParseStep vastParseStep = new VastParseStep();
        vastParseStep.process(new LoadedAssets(imageCache));
    }

    /**
     * Steps run one after another, so at most one image task is in the holder at a time; it is
     * cancelled and removed, and any video download is stopped as well.
     */
    public void cancel() {
        cancelled = true;

        videoDownloader.cancel();

        LorlevikAsyncTask task = taskHolder.task;
        if (task != null) {
            task.cancel(true);
            taskHolder.task = null;
        }
    }

    public interface VideoLoadListener {
        void onLoaded(LoadedAssets assets);

        void onVideoError(VideoLoadError error, @Nullable Exception e);

        void onVastFailed(@Nullable ErrorContainer errorContainers, @NonNull List<String> errorUrl);
    }

    /**
     * Results passed along the chain; the image getters read the shared cache and return null for
     * an image that has not been downloaded.
     */
    public static class LoadedAssets {
        public final LruCache<String, Bitmap> cache;
        @Nullable
        public String endCardUrl;
        public VastMediaFile mediaFile;
        public String mediaUrl;
        @Nullable
        public VastAd ad;

        public LoadedAssets(LruCache<String, Bitmap> cache) {
            this.cache = cache;
        }

        public void setEndCardUrl(@Nullable String endCardUrl) {
            this.endCardUrl = endCardUrl;
        }

        @Nullable
        public String getEndCardUrl() {
            return endCardUrl;
        }

        public LruCache<String, Bitmap> getCache() {
            return cache;
        }

        @Nullable
        public Bitmap getEndCardBitmap() {
            // With no companion end card the URL stays null, so this returns null without touching
            // the cache.
            if (endCardUrl == null) {
                return null;
            }

            return cache.get(endCardUrl);
        }
        public Bitmap getSoundOffBitmap() {
            return cache.get("https://cdn.example/sdk/img/a/ncr/sound_off.png");
        }

        public Bitmap getSoundOnBitmap() {
            return cache.get("https://cdn.example/sdk/img/a/ncr/sound_on.png");
        }

        @Nullable
        public VastAd getAd() {
            return ad;
        }

        public VastMediaFile getMediaFile() {
            return mediaFile;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public Bitmap getVideoPlayBitmap() {
            return cache.get("https://cdn.example/sdk/img/a/ncr/video_play.png");
        }

        public void setAd(@Nullable VastAd ad) {
            this.ad = ad;
        }

        public void setMediaFile(VastMediaFile mediaFile) {
            this.mediaFile = mediaFile;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }
    }

    public class VastParseStep extends LoadStep {
        @Override
        public void process(LoadedAssets assets) {
            // The parser listener is replaced on each process call, before parseVast, so the
            // results belong to these assets.
            vastParser.setListener(new VastParser.Listener() {
                @Override
                public void vastParserParsedSuccessfully(VastAd ad) {
                    // A parse result that arrives after cancel is dropped without notifying the
                    // listener.
                    if (!cancelled) {
                        VastMediaFile mediaFile = ad.getMediaFile();
                        String endCardUrl = null;
                        // Without a media file the chain is never built and
                        // NO_VIDEO_RESOURCE_URL_IN_VAST is reported.
                        if (mediaFile != null) {
                            assets.setAd(ad);
                            assets.setMediaFile(mediaFile);
                            // An end card URL is taken only when both the companion ad and its
                            // resource exist; otherwise it stays null, and the end card step
                            // simply forwards.
                            if (ad.getCompanionAd() != null && ad.getCompanionAd().resource != null) {
                                endCardUrl = ad.getCompanionAd().resource.url;
                                assets.setEndCardUrl(endCardUrl);
                            }
                            // loadAssets sets next on this step, so the call that follows starts
                            // the chain it has just built.
                            loadAssets(mediaFile.uri, endCardUrl);
                            next.process(assets);
                        } else {
                            if (listener != null) {
                                listener.onVideoError(VideoLoadError.NO_VIDEO_RESOURCE_URL_IN_VAST, null);
                            }
                        }
                    }
                }

                @Override
                public void vastParserFailedToParse(@Nullable VastAd ad, ErrorContainer errorContainers) {
                    // The ad is stored even when it is null. Its error URLs, or an empty list, go
                    // to onVastFailed.
                    assets.setAd(ad);
                    if (listener != null) {
                        listener.onVastFailed(errorContainers, ad != null ? ad.errors : Collections.<String>emptyList());
                    }
                }
            });

            vastParser.parseVast(config.getAsset().getVast());
        }

        @VisibleForTesting
        public void loadAssets(String videoUrl, String endCardUrl) {
            // Every step is created, but the play icon step joins the chain only when autoplay is
            // off.
            LoadStep soundOffDownloadStep = new ImageDownloadStep("https://cdn.example/sdk/img/a/ncr/sound_off.png", listener, taskHolder, VideoLoadError.VIDEO_PLAYER_ICON_DOWNLOAD_ERROR);
            LoadStep soundOnDownloadStep = new ImageDownloadStep("https://cdn.example/sdk/img/a/ncr/sound_on.png", listener, taskHolder, VideoLoadError.VIDEO_PLAYER_ICON_DOWNLOAD_ERROR);
            LoadStep videoPlayDownloadStep = new ImageDownloadStep("https://cdn.example/sdk/img/a/ncr/video_play.png", listener, taskHolder, VideoLoadError.VIDEO_PLAYER_ICON_DOWNLOAD_ERROR);
            LoadStep endCardImageDownloadStep = new ImageDownloadStep(endCardUrl, listener, taskHolder, VideoLoadError.ENDCARD_IMAGE_DOWNLOAD_ERROR);
            LoadStep videoDownloadStep = new VideoDownloadStep(videoUrl);
            LoadStep callbackStep = new ListenerStep(listener);

            // 自動再生でない場合のみ再生アイコンを先に取得する
            if (!config.getAsset().isAutoPlay()) {
                // Without autoplay the order is play icon, sound off, sound on, video, end card,
                // callback. With autoplay the play icon is skipped and the chain starts at sound
                // off.
                setNext(videoPlayDownloadStep);
                videoPlayDownloadStep.setNext(soundOffDownloadStep);
            } else {
                setNext(soundOffDownloadStep);
            }

            soundOffDownloadStep.setNext(soundOnDownloadStep);
            soundOnDownloadStep.setNext(videoDownloadStep);
            videoDownloadStep.setNext(endCardImageDownloadStep);
            endCardImageDownloadStep.setNext(callbackStep);
        }
    }

    public class ImageDownloadStep extends LoadStep {
        public final String url;
        public final ImageTaskHolder taskHolder;
        public final VideoLoadError errorType;

        public ImageDownloadStep(String url, @Nullable VideoLoadListener listener, ImageTaskHolder taskHolder, VideoLoadError errorType) {
            // The constructor also sets the loader's listener to the one passed in; loadAssets
            // always passes the loader's own listener.
            this.url = url;
            // ローダー本体のリスナーを設定する
            VideoAdLoader.this.listener = listener;
            this.taskHolder = taskHolder;
            this.errorType = errorType;
        }

        @Override
        public void process(LoadedAssets assets) {
            // A null URL, such as a missing end card, or an image already in the cache skips
            // straight to next.
            if (url != null && assets.getCache().get(url) == null) {
                ImageLoadListener callback = new ImageLoadCallback(assets, next, errorType);
                if (imageCache.get(url) == null) {
                    // キャッシュに無い画像をダウンロードする
                    ImageDownloadTask task = new ImageDownloadTask(imageCache, new l0_2(8, taskHolder, false, callback));
                    taskHolder.task = task;
                    task.execute(url);
                    return;
                }
                // The image is already cached, so the callback is called at once and the chain
                // continues without downloading.
                callback.onImageLoaded(imageCache);
            } else if (next != null) {
                next.process(assets);
            }
        }
    }

    public class ImageLoadCallback implements ImageLoadListener {
        public final LoadedAssets assets;
        public final LoadStep next;
        public final VideoLoadError errorType;

        /**
         * Captures next when the callback is created, so the chain continues from here after the
         * download.
         */
        public ImageLoadCallback(LoadedAssets assets, LoadStep next, VideoLoadError errorType) {
            this.assets = assets;
            this.next = next;
            this.errorType = errorType;
        }

        @Override
        public void onImageLoaded(LruCache<String, Bitmap> cache) {
            if (!cancelled && next != null) {
                next.process(assets);
            }
        }

        @Override
        public void onFailure(Exception e) {
            // A failed image ends the chain and reports this step's error type, whether or not the
            // load was cancelled.
            if (listener != null) {
                listener.onVideoError(errorType, e);
            }
        }
    }

    public class VideoDownloadStep extends LoadStep {
        public final String url;

        public VideoDownloadStep(String url) {
            this.url = url;
        }

        @Override
        public void process(LoadedAssets assets) {
            // The download runs through the cache service, and the listener continues the chain
            // when it completes.
            videoDownloader.execute(url, cacheService, new VideoDownloadListener(assets, next));
        }
    }

    public class VideoDownloadListener implements VideoDownloader.Listener {
        public final LoadedAssets result;

        public final LoadStep next;

        public VideoDownloadListener(LoadedAssets result, LoadStep next) {
            this.result = result;
            this.next = next;
        }

        @Override
        public void onSuccess(String result) {
            if (!cancelled) {
                // The string from the downloader is stored as mediaUrl before the chain continues.
                this.result.setMediaUrl(result);

                if (next != null) {
                    next.process(this.result);
                }
            }
        }

        @Override
        public void onFailure(Exception e) {
            // A failed download ends the chain with VIDEO_DOWNLOAD_ERROR.
            if (listener != null) {
                listener.onVideoError(VideoLoadError.VIDEO_DOWNLOAD_ERROR, e);
            }
        }
    }

    public class ListenerStep extends LoadStep {

        @Nullable
        public final VideoLoadListener listener;

        public ListenerStep(@Nullable VideoLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void process(LoadedAssets assets) {
            // A load that was cancelled ends silently here.
            if (cancelled) {
                return;
            }

            if (listener == null) {
                // Reaching this step with no listener is treated as a programming error rather
                // than being ignored.
                throw new IllegalStateException("no listener for callback");
            }

            listener.onLoaded(assets);
        }
    }
}
