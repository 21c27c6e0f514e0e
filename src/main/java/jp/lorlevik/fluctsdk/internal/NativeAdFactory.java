/*
 * Turns a raw response body into a manager for its first ad. The ad becomes a video presenter when
 * its asset carries a "vasttag" string, and an image ad manager otherwise. Both managers get the
 * shared bitmap cache from ImageCache.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lorlevik.fluctsdk.shared.io.CacheService;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;

import log.event.LogEventCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdFactory {

    public final Context context;

    public NativeAdFactory(@NonNull final Context context) {
        this.context = context;
    }

    @Nullable
    public NativeAdManager create(@NonNull final String body,
                                  @NonNull final LogEventCallback eventSink,
                                  @NonNull final LogEventDataProvider dataProvider) throws JSONException {
        final JSONObject jsonObject = new JSONObject(body);
        // A body without "ads" yields null rather than an error, while malformed JSON still throws
        // JSONException.
        if (!jsonObject.has("ads")) {
            return null;
        }
        final JSONArray adsArray = jsonObject.getJSONArray("ads");
        // Only the first ad is used; an empty array throws JSONException here.
        final JSONObject adJsonObject = adsArray.getJSONObject(0);

        if (hasVastTag(adJsonObject)) {
            VideoNativeAd ad = new VideoNativeAd(adJsonObject);
            return new VastVideoAdPresenter(context, ad, new CacheService(context),
                    ImageCache.getCache(context), eventSink, dataProvider);
        } else {
            ImageNativeAd ad = new ImageNativeAd(adJsonObject);
            return new ImageNativeAdManager(context, ad, ImageCache.getCache(context), eventSink);
        }
    }

    public final boolean hasVastTag(@NonNull final JSONObject adJsonObject) {
        try {
            // Any JSONException, including a missing "asset" object, counts as no tag, so such ads
            // take the image path and then fail when ImageNativeAd reads "asset".
            adJsonObject.getJSONObject("asset").getString("vasttag");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
