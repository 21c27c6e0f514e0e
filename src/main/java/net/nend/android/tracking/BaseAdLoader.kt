/*
 * Base for ad loaders that builds the request from spot id, API key and mediation name, sends it
 * through ApiClient, then records the response time and passes the parsed ad to the asset manager.
 * cacheAssets separately stores an ad and registers its cache directory.
 */
package net.nend.android.tracking

import android.content.Context
import android.text.TextUtils

import net.nend.android.api.ApiClient
import net.nend.android.api.request.RequestBuilder
import net.nend.android.async.Promise
import net.nend.android.model.AdData
import net.nend.android.utils.DebugEvents
import net.nend.android.utils.download.Downloadable

/**
 * The context!! throws at construction if a null context is passed, even though the parameter type
 * allows null.
 */
abstract class BaseAdLoader(context: Context?): ApiClient(context!!) {
    override fun createRequest(spotId: Int, apiKey: String?, mediationName: String?): RequestBuilder<*> {
        return AdRequest.Builder().spotId(spotId).apiKey(apiKey).mediationName(mediationName)
    }

    fun <V : AdData?> fetchAd(spotId: Int, apiKey: String?, mediationName: String?, userId: String?, downloadable: Downloadable<V>): Promise<V> {
        // error() throws IllegalStateException here when the stored context is gone, before any
        // request is sent.
        val context = contextReference.get() ?: error("Context is null")
        val promise = requestAd(spotId, apiKey, mediationName, userId, downloadable)
        return promise
            .then { ad ->
                DebugEvents.record("ApiResponseTimeEvent", System.currentTimeMillis() - requestStartTime)
                // A null parsed ad throws IllegalStateException inside the then step instead of
                // preparing assets.
                ad?.let {
                    // Picks the loading path by whether a media source is set
                    if (TextUtils.isEmpty(it.mediaSource)) assetManager.prepare(it, context)
                    else assetManager.prepareWithMedia(it, context)
                } ?: throw IllegalStateException("Response data is null")
            }
    }

    fun cacheAssets(ad: AdData) {
        if (!TextUtils.isEmpty(ad.cacheDirectoryPath)) {
            AdAssetManager.store(ad)
            assetManager.addCacheDirectory(ad.cacheDirectoryPath)
        }
    }
}
