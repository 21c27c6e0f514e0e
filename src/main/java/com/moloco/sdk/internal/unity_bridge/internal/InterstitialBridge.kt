package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import android.os.Looper
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import adcache.LoadedAds

/**
 * Interstitial ad bridge for the unity.
 */
internal class InterstitialBridge {
    private val loadedAds: LoadedAds = LoadedAds()

    /**
     * Loads an interstitial ad.
     *
     * @param mediation The mediation passed to [MediationInfo]
     * @param adUnitId ad unit id
     * @param bidResponse The bid response needed to load the ad
     * @param unityLoadCallback The callback to trigger when the ad load status is known
     */
    fun loadInterstitial(mediation: String, adUnitId: String, bidResponse: String, unityLoadCallback: MolocoUnityLoadCallback) {
        // The handler is bound to the calling thread before the asynchronous create, so every load
        // callback is posted back to that thread. Throws IllegalStateException if that thread has
        // no Looper.
        val handler = createLooperHandler()
        Moloco.createInterstitial(MediationInfo(mediation), adUnitId) { ad, molocoAdError ->
            handleCreateResult(handler, adUnitId, bidResponse, unityLoadCallback, ad, molocoAdError)
        }
    }

    /**
     * Handles the ad create result.
     *
     * @param handler handler looper
     * @param adUnitId ad unit id
     * @param adm The adm needed to load the ad
     * @param loadCallback The callback to trigger when the ad load status is known
     * @param ad created interstitial ad
     * @param molocoAdError [MolocoAdError] ad create error
     *
     * @see [MolocoAdError]
     * @see [InterstitialAd]
     */
    private fun handleCreateResult(
        handler: Handler,
        adUnitId: String,
        adm: String,
        loadCallback: MolocoUnityLoadCallback,
        ad: InterstitialAd?,
        molocoAdError: MolocoAdError.AdCreateError?
    ) {
        if (molocoAdError != null) {
            handler.post { loadCallback.onAdLoadFailed(adUnitId, molocoAdError.toString()) }
        } else {
            loadAd(ad as InterstitialAd, adUnitId, adm, handler, loadCallback)
        }
    }

    /**
     * Loads an ad.
     *
     * @param ad[InterstitialAd]
     * @param adUnitId ad unit id
     * @param adm The adm needed to load the ad
     * @param handler handler runner
     * @param loadCallback The callback to trigger when the ad load status is known
     *
     * @see [InterstitialAd]
     */
    private fun loadAd(
        ad: InterstitialAd,
        adUnitId: String,
        adm: String,
        handler: Handler,
        loadCallback: MolocoUnityLoadCallback
    ) {
        // If an ad for this unit is already loaded, success is reported at once and the new bid
        // response is not loaded. A cached ad that is not loaded is destroyed before the new load
        // starts.
        val adLet = loadedAds.ads[adUnitId]
        if (adLet != null) {
            if (adLet.isLoaded()) {
                handler.post { loadCallback.onAdLoadSuccess(adUnitId) }
                return
            }
            adLet.destroy()
        }
        // The ad is cached only when the load succeeds, in InterstitialLoadListener; a failed load
        // leaves the cache unchanged.
        ad.load(adm, InterstitialLoadListener(this, adUnitId, ad, handler, loadCallback))
    }

    fun showInterstitial(adUnitId: String, callback: MolocoUnityShowCallback) {
        val handler = createLooperHandler()
        // A missing ad and an unloaded ad both report the same failure message to the caller.
        when (val adLet: InterstitialAd? = loadedAds.ads[adUnitId]) {
            is InterstitialAd -> {
                if (adLet.isLoaded()) {
                    adLet.show(InterstitialShowListener(handler, callback))
                } else {
                    // An ad that is cached but not loaded is destroyed instead of shown.
                    adLet.destroy()
                    handler.post { callback.onAdShowFailed(adUnitId, "Ad cannot be shown as it was not loaded") }
                }
            }

            else -> {
                handler.post { callback.onAdShowFailed(adUnitId, "Ad cannot be shown as it was not loaded") }
            }
        }
    }

    private fun createLooperHandler(): Handler {
        val looper = checkNotNull(Looper.myLooper()) { "Can't create handler inside thread ${Thread.currentThread()} that has not called Looper.prepare()" }
        return Handler(looper)
    }

    /**
     * A listener for interstitial ad load callbacks.
     * It provides logic to forward events to [MolocoUnityLoadCallback] through [Handler].
     *
     * @param bridge the interstitial bridge that stores the loaded ad
     * @param adUnitId ad unit id
     * @param ad [InterstitialAd]
     * @param handler handler pointed to the working thread
     * @param loadCallback load callback
     */
    private class InterstitialLoadListener(
        private val bridge: InterstitialBridge,
        private val adUnitId: String,
        private val ad: InterstitialAd,
        private val handler: Handler,
        private val loadCallback: MolocoUnityLoadCallback
    ) : AdLoad.Listener {
        override fun onAdLoadSuccess(molocoAd: MolocoAd) {
            // The ad is cached before success is posted, so a show requested from the success
            // callback finds it.
            bridge.loadedAds.put(adUnitId, ad)
            handler.post { loadCallback.onAdLoadSuccess(adUnitId) }
        }

        override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
            handler.post { loadCallback.onAdLoadFailed(adUnitId, molocoAdError.toString()) }
        }
    }

    private class InterstitialShowListener(
        private val handler: Handler,
        private val showCallback: MolocoUnityShowCallback
    ) : InterstitialAdShowListener {
        override fun onAdShowSuccess(molocoAd: MolocoAd) {
            // Show events report the ad unit id carried by the SDK ad or error object, not the id
            // passed to showInterstitial.
            handler.post { showCallback.onAdShowSuccess(molocoAd.adUnitId) }
        }

        override fun onAdShowFailed(molocoAdError: MolocoAdError) {
            handler.post { showCallback.onAdShowFailed(molocoAdError.adUnitId, molocoAdError.toString()) }
        }

        override fun onAdClicked(molocoAd: MolocoAd) {
            handler.post { showCallback.onAdClicked(molocoAd.adUnitId) }
        }

        override fun onAdHidden(molocoAd: MolocoAd) {
            handler.post { showCallback.onAdHidden(molocoAd.adUnitId) }
        }
    }
}
