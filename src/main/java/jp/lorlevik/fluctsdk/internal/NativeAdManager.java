/*
 * Subclasses supply the parsed response, context, bitmap cache, event tracker and click and
 * impression URLs; this class turns them into image loads, click handling and impression tracking.
 * The listener set in the subclass's setListener gets the load, click and impression callbacks,
 * and adEventSink gets the log events, so both must be set before images load or clicks arrive.
 * startTracking builds its trackers on adView, so setAdView should come first. stopTracking halts
 * the trackers, and release also drops the icon from the cache.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.safedk.android.utils.Logger;

import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikAdError;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.LorlevikNativeAdAdchoiceView;
import jp.lorlevik.fluctsdk.LorlevikNativeAdContent;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

import ad.core.HttpResponse;
import ad.core.ImageDownloadTask;
import core.ImageLoadCallback;
import ad.core.ImageTaskHolder;
import ad.core.ViewabilityListener;
import ad.core.ViewabilityTracker;
import log.event.AdEventBuilder;
import log.event.AdEventType;
import log.event.LogEventCallback;

import kotlin.collections.l0_2;

/**
 * Base for native ad managers. It handles image loading and clicks, and runs two independent
 * impression trackers: lorlevik and vendor. Each tracker has its own config and tracker URLs.
 */
public abstract class NativeAdManager {

    /**
     * Subclasses set this in setListener; image, click and impression callbacks call it directly,
     * so it must be set before any of them run.
     */
    public NativeAdListener listener;

    /**
     * Receives every event built by createEvent via dispatchEvent; subclasses assign it in their
     * constructors.
     */
    public LogEventCallback adEventSink;

    /**
     * The view both impression trackers observe; it is read when tracking starts, so a new view
     * only takes effect on the next start call.
     */
    public @Nullable View adView;

    /**
     * Null until the first start call; after that it stays non-null, and stopTracking only marks
     * it inactive.
     */
    public @Nullable ViewabilityTracker impressionTracker;
    public @Nullable ViewabilityTracker vendorImpressionTracker;

    public abstract void setListener(@NonNull final NativeAdListener listener);

    public abstract AdEventTracker getEventTracker();

    public abstract NativeAdResponse getNativeAd();

    public abstract Context getContext();

    public abstract List<String> getAdditionalTrackers();

    public abstract LruCache<String, Bitmap> getBitmapCache();

    public abstract String getClickUrl();

    public abstract List<String> getImpressionUrls();

    public abstract AdEventBuilder createEvent(final AdEventType type);

    /**
     * Returns false without starting anything when no activity resolves the URL's ACTION_VIEW
     * intent; handleClick then logs CANNOT_OPEN_URL.
     */
    public boolean openUrl(@NonNull final String url) {
        final Uri parsedUri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
        final List<ResolveInfo> resolveInfoList =
                getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList == null || resolveInfoList.isEmpty()) {
            return false;
        }
        // The wrapper logs the call and skips a null intent before calling Context.startActivity.
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(getContext(), intent);
        return true;
    }

    public void setAdView(@Nullable final View view) {
        this.adView = view;
    }

    /**
     * Callback for one image request; it records which URL, view and image kind the result belongs
     * to.
     */
    public class ImageLoadHandler implements ImageLoadCallback {
        public final String imageUrl;
        public final ImageView imageView;
        public final NativeAdViewHolder.ImageKind imageKind;

        public ImageLoadHandler(@NonNull final String imageUrl, @NonNull final ImageView imageView, @NonNull final NativeAdViewHolder.ImageKind imageKind) {
            this.imageUrl = imageUrl;
            this.imageView = imageView;
            this.imageKind = imageKind;
        }

        @Override
        public void onLoaded(@NonNull final LruCache<String, Bitmap> cache) {
            // The bitmap is read back from the cache by URL, not handed over directly, so an entry
            // missing from the cache leaves the view with a null bitmap.
            final Bitmap bitmap = cache.get(imageUrl);
            imageView.setImageBitmap(bitmap);
            // Loaded images become clickable through handleClick; only the main image also reports
            // onMainImageLoaded.
            setClickListener(imageView);

            if (imageKind == NativeAdViewHolder.ImageKind.MAIN_IMAGE) {
                listener.onMainImageLoaded();
            }
        }

        @Override
        public void onFailure(final Exception e) {
            AdEventType eventType = null;
            switch (imageKind) {
                case MAIN_IMAGE:
                    eventType = AdEventType.STATIC_IMAGE_LOAD_FAILED;
                    break;
                case ICON:
                    eventType = AdEventType.ICON_IMAGE_LOAD_FAILED;
                    break;
                case ADCHOICE:
                    eventType = AdEventType.VIDEO_PLAYER_ICON_DOWNLOAD_FAILED;
                    break;
            }

            // Every image kind reports the same LOAD_FAILED code to the listener; only the logged
            // event type differs.
            final LorlevikErrorCode errorCode = LorlevikErrorCode.LOAD_FAILED;
            dispatchEvent(createEvent(eventType)
                    .setErrorCode(errorCode)
                    .setStackTrace(Log.getStackTraceString(e)));
            listener.onLoadFailed(errorCode);
        }
    }

    public void setClickListener(@NonNull final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                handleClick(v);
            }
        });
    }

    public float getVisibleRatio() {
        final Rect hitRect = new Rect();
        return calculateVisibleRatio(adView, hitRect);
    }

    /**
     * Copies the text and image URLs from the response asset; the adchoice image URL is added only
     * when the asset has an adchoice click URL.
     */
    public LorlevikNativeAdContent.Builder createContentBuilder() {
        final LorlevikNativeAdContent.Builder builder =
                new LorlevikNativeAdContent.Builder(getNativeAd().getAsset().getTitle());

        builder.setDescription(getNativeAd().getAsset().getDescription());
        builder.setIconURL(getNativeAd().getAsset().getIconUrl());
        builder.setCallToActionLabel(getNativeAd().getAsset().getCallToActionLabel());
        builder.setAdvertiserName(getNativeAd().getAsset().getAdvertiserName());
        builder.setProductName(getNativeAd().getAsset().getProductName());

        if (getNativeAd().getAsset().getAdchoiceClickUrl() != null) {
            builder.setAdchoiceURL(getNativeAd().getAsset().getAdchoiceUrl());
        }

        return builder;
    }

    public final void startImpressionTracking() {
        if (impressionTracker != null) {
            final View view = adView;
            // A tracker marked inactive by stopTracking is not restarted; later calls return here.
            if (!impressionTracker.active) {
                return;
            }

            // For an active tracker, the old observer is cleared and replaced by one on the
            // current adView, reusing the tracker's size and state listener, so a new view is
            // tracked without creating a second tracker.
            impressionTracker.viewability.clear();
            impressionTracker.viewability = new ViewabilityObserver(view, impressionTracker.viewSize, impressionTracker.stateListener);
        } else {
            // On the first start a tracker is built from the lorlevik impression config; its
            // onViewReady callback logs the impression and fires the trackers.
            impressionTracker = new ViewabilityTracker(
                    adView,
                    getNativeAd().getLorlevikImpression(),
                    new ViewabilityListener() {
                        @Override
                        public void onViewReady() {
                            // Order on viewability: lorlevik impression event, then lorlevik trackers,
                            // then the subclass's additional trackers.
                            dispatchEvent(createEvent(AdEventType.LORLEVIK_IMPRESSION));
                            trackEvents(getNativeAd().getLorlevikImpression().getTrackers(), "imp");
                            trackEvents(getAdditionalTrackers(), "additional event on imp");
                        }
                    }
            );
        }
    }

    /**
     * Works like startImpressionTracking but uses the vendor impression config and fires
     * getImpressionUrls, with no additional trackers.
     */
    public final void startVendorImpressionTracking() {
        if (vendorImpressionTracker != null) {
            final View view = adView;
            if (!vendorImpressionTracker.active) {
                return;
            }

            vendorImpressionTracker.viewability.clear();
            vendorImpressionTracker.viewability = new ViewabilityObserver(view, vendorImpressionTracker.viewSize, vendorImpressionTracker.stateListener);
        } else {
            vendorImpressionTracker = new ViewabilityTracker(
                    adView,
                    getNativeAd().getVendorImpression(),
                    new ViewabilityListener() {
                        @Override
                        public void onViewReady() {
                            dispatchEvent(createEvent(AdEventType.VENDOR_IMPRESSION));
                            trackEvents(getImpressionUrls(), "imp");
                        }
                    }
            );
        }

    }

    /**
     * The lorlevik tracker starts before the vendor one, and both observe adView as it is at this
     * call.
     */
    public void startTracking() {
        startImpressionTracking();
        startVendorImpressionTracking();
    }

    /**
     * Stops both trackers, then evicts the icon bitmap; the image manager also evicts the main
     * image after calling this.
     */
    public void release() {
        stopTracking();
        if (getNativeAd().getAsset().getIconUrl() != null) {
            getBitmapCache().remove(getNativeAd().getAsset().getIconUrl());
        }
    }

    /**
     * Each URL goes through the subclass's event tracker, whose finish listener may report the
     * impression; an empty list sends nothing.
     */
    public void trackEvents(@NonNull final List<String> urls,
                            final String eventName) {
        for (final String url : urls) {
            getEventTracker().sendTrackingEvent(url);
            LorlevikInternalLog.d("NativeAdManager", "[%s] tracking event url: [%s]", eventName, url);
        }
    }

    public void dispatchEvent(final AdEventBuilder builder) {
        this.adEventSink.onLogEvent(builder);
    }

    @VisibleForTesting
    public float calculateVisibleRatio(@Nullable final View view, @NonNull final Rect rect) {
        // Returns 0 for a missing or non-VISIBLE view, and when getGlobalVisibleRect reports no
        // part of it on screen.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return 0;
        }

        if (!view.getGlobalVisibleRect(rect)) {
            return 0;
        }

        // On-screen area divided by full area: a 100x200 view with a 100x100 visible rect gives
        // 10000 / 20000 = 0.5.
        final float viewSizePixels = (float) view.getWidth() * view.getHeight();
        final float visibleSizePixels = (float) rect.width() * rect.height();
        return visibleSizePixels / viewSizePixels;
    }

    /**
     * Marks each existing tracker inactive, clears its observer and removes its pending check from
     * the handler; trackers never started are skipped.
     */
    public void stopTracking() {
        if (impressionTracker != null) {
            impressionTracker.active = false;
            impressionTracker.viewability.clear();
            impressionTracker.handler.removeCallbacks(impressionTracker.checkRunnable);
        }

        if (vendorImpressionTracker != null) {
            vendorImpressionTracker.active = false;
            vendorImpressionTracker.viewability.clear();
            vendorImpressionTracker.handler.removeCallbacks(vendorImpressionTracker.checkRunnable);
        }
    }

    public void loadImage(@NonNull final String url,
                          @NonNull final ImageView imageView,
                          @NonNull final NativeAdViewHolder.ImageKind imageKind) {
        ImageTaskHolder taskHolder = new ImageTaskHolder();

        final LruCache<String, Bitmap> cache = getBitmapCache();
        final ImageLoadCallback callback = new ImageLoadHandler(url, imageView, imageKind);
        // A cache hit calls onLoaded synchronously on the caller's thread; a miss starts an
        // ImageDownloadTask that is given the cache and the callback.
        if (cache.get(url) != null) {
            callback.onLoaded(cache);
        } else {
            taskHolder.task = new ImageDownloadTask(cache, new l0_2(8, taskHolder, false, callback));
            taskHolder.task.execute(url);
        }
    }

    public void handleClick(final View view) {
        final String url;
        // Adchoice clicks open the adchoice click URL and log no CLICK event; every other view
        // opens the ad's click URL and logs CLICK.
        if (view instanceof LorlevikNativeAdAdchoiceView) {
            url = getNativeAd().getAsset().getAdchoiceClickUrl();
        } else {
            url = getClickUrl();
            dispatchEvent(createEvent(AdEventType.CLICK));
        }

        // A null URL, or one no activity can handle, logs CANNOT_OPEN_URL with the URL as extra
        // info; onClicked is reported either way.
        if (url == null || !openUrl(url)) {
            dispatchEvent(createEvent(AdEventType.CANNOT_OPEN_URL).setExtraInfo(url));
        }
        listener.onClicked();
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Calls onLoggingImpression for the first successful response whose URL is a lorlevik impression
     * tracker. After that, all responses are ignored. Vendor and additional tracker responses
     * never match.
     */
    public class ImpressionFinishListener implements AdEventTracker.OnFinishListener {
        /**
         * Set after the first matching response, so onLoggingImpression fires at most once per
         * listener instance.
         */
        public boolean logged = false;

        @Override
        public void onFinish(@Nullable final HttpResponse response, @Nullable final Exception error) {
            if (logged) {
                return;
            }
            // Failed requests are ignored, so a later tracker response can still trigger the
            // impression.
            if (response == null || error != null) {
                return;
            }

            // Matching uses exact string equality between the request URL and each lorlevik
            // tracker.
            final String url = response.request.url.toString();

            final List<String> trackers = getNativeAd().getLorlevikImpression().getTrackers();
            for (final String t : trackers) {
                if (t.equals(url)) {
                    listener.onLoggingImpression();
                    logged = true;
                    break;
                }
            }
        }
    }

    public interface NativeAdListener {
        void onAdLoaded(LorlevikNativeAdContent content);
        void onFailedToLoad(@NonNull LorlevikAdError error);
        void onMainImageLoaded();
        void onLoggingImpression();
        void onClicked();
        void onLoadFailed(LorlevikErrorCode internalError);
    }
}
