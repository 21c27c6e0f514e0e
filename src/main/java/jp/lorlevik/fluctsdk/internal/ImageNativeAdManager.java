/*
 * Runs a static-image native ad on top of the shared NativeAdManager logic: it supplies the parsed
 * ad, the bitmap cache and the event tracker, and tags every log event with media_type "image".
 * Setting the listener is what announces the ad as loaded. Releasing it evicts both the icon and
 * the main image from the cache.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikNativeAdContent;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

import log.event.AdEventBuilder;
import log.event.AdEventType;
import log.event.LogEventCallback;

public class ImageNativeAdManager extends NativeAdManager {

    public final Context context;
    public final ImageNativeAd ad;
    public final AdEventTracker eventTracker;
    public final LruCache<String, Bitmap> imageCache;

    public ImageNativeAdManager(@NonNull final Context context,
                                @NonNull final ImageNativeAd ad,
                                @NonNull final LruCache<String, Bitmap> imageCache,
                                @NonNull final LogEventCallback logEventCallback) {
        this(context, ad, new AdEventTracker(), imageCache, logEventCallback);
    }

    @VisibleForTesting
    public ImageNativeAdManager(@NonNull final Context context,
                                @NonNull final ImageNativeAd ad,
                                @NonNull final AdEventTracker tracker,
                                @NonNull final LruCache<String, Bitmap> imageCache,
                                @NonNull final LogEventCallback logEventCallback) {
        this.context = context;
        this.ad = ad;

        this.eventTracker = tracker;
        // The finish listener reports onLoggingImpression after the first lorlevik impression
        // tracker request succeeds; it calls listener, so setListener must run before tracking
        // responses come back.
        eventTracker.setOnFinishListener(new ImpressionFinishListener());

        this.imageCache = imageCache;
        this.adEventSink = logEventCallback;
    }

    @Override
    public AdEventTracker getEventTracker() {
        return eventTracker;
    }

    @Override
    public NativeAdResponse getNativeAd() {
        return ad;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public List<String> getAdditionalTrackers() {
        // Image ads fire no trackers beyond the lorlevik impression ones.
        return Collections.emptyList();
    }

    @Override
    public LruCache<String, Bitmap> getBitmapCache() {
        return imageCache;
    }

    @Override
    public String getClickUrl() {
        return ad.getAsset().getClickUrl();
    }

    @Override
    public List<String> getImpressionUrls() {
        // The vendor impression trackers serve as this ad's impression URLs, which the base class
        // fires from its vendor impression tracker.
        return ad.getVendorImpression().getTrackers();
    }

    @Override
    public void setListener(@NonNull final NativeAdListener listener) {
        this.listener = listener;

        final LorlevikNativeAdContent content = createContentBuilder()
                .setMainImageURL(ad.getAsset().getMainImageUrl()).build();

        // The ASSET_READY event is logged first, then onAdLoaded gets content built from the
        // shared asset fields plus the main image URL.
        dispatchEvent(createEvent(AdEventType.ASSET_READY));

        this.listener.onAdLoaded(content);
    }

    @Override
    public void release() {
        super.release();
        // When the cache comes from ImageCache it is shared by every manager, so this eviction
        // also drops the bitmap for any other ad using the same main image URL.
        imageCache.remove(ad.getAsset().getMainImageUrl());
    }

    @Override
    public AdEventBuilder createEvent(final AdEventType type) {
        final AdEventBuilder builder = new AdEventBuilder(type);
        builder.setParam("media_type", "image");
        return builder;
    }
}
