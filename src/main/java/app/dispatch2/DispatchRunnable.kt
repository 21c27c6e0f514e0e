/*
 * Runs one of many unrelated deferred actions, chosen by the integer kind, after casting target
 * and argument to the types that branch expects. Callers must pick kind, target and argument
 * together: a mismatched pair fails with ClassCastException when run executes, and the
 * non-nullable casts also fail on null. Most branches either pass the pair to a static helper on
 * the target's class or start an AdShowTimer for an ad object and an Activity. The rest size and
 * load AnyThink banner or native ads, push one consent flag to several ad and analytics SDKs, or
 * update ExoPlayer playback, DRM, download, extractor or ad state. Any kind not listed, including
 * negative values, falls to the final branch.
 */
package app.dispatch2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioTrack
import android.view.ViewGroup
import android.widget.FrameLayout
import app.dispatch3.ExecutorHolder
import app.dispatch3.SettingsStore
import appevents.AppEventsActivator
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.amazon.aps.ads.util.adview.g
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATSDK
import com.anythink.nativead.api.ATNative
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.r2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.b_2
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.dorsatro.candymaker2x.SmartApplication
import com.dorsatro.gameengine.AdShowTimer
import com.dorsatro.gameengine.AdvertisingIdProvider
import com.dorsatro.gameengine.AnyThinkInterstitialManager
import com.dorsatro.gameengine.AppLovinRewardedListener
import com.dorsatro.gameengine.BannerAdState
import com.dorsatro.gameengine.CallbackDispatcher
import com.dorsatro.gameengine.ImobileInterstitialAdListener
import com.dorsatro.gameengine.LevelPlayInterstitialManager
import com.dorsatro.gameengine.MaxInterstitialHandler
import com.dorsatro.gameengine.NativeAdController
import com.dorsatro.gameengine.NendFullBoardAd
import com.dorsatro.gameengine.NendVideoInterstitialListener
import com.dorsatro.gameengine.RewardVideoAdListener
import com.google.android.exoplayer2.ExoPlayerImplInternal.PlaybackInfoUpdate
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.drm.h
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.l1_2
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.offline.o_2
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.d
import com.google.android.exoplayer2.source.ads.e
import com.google.android.exoplayer2.source.k0_2
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.g1
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData
import com.unity3d.mediation.LevelPlay
import belvera.CrashReporter
import java.io.IOException
import java.util.Arrays
import util.DimensionUtils

/**
 * kind is fixed at construction, so every call to run on one instance takes the same branch.
 * target and argument are stored untyped and are cast only inside run.
 */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            // Kinds 0 to 5, 19 to 21 and 23 to 25 use nullable casts and pass both values straight
            // to a static method of the target's class, so a null target or argument reaches that
            // method unchanged.
            0 -> {
                val nativeAd = target as LevelPlayNativeAd?
                val error = argument as IronSourceError?
                LevelPlayNativeAd.e(nativeAd, error)
            }

            1 -> {
                val adapter = target as g?
                val message = argument as String?
                g.b(adapter, message)
            }

            2 -> {
                val activity = target as AppLovinFullscreenActivity?
                val adDisplayTimeMs = argument as Long?
                AppLovinFullscreenActivity.e(activity, adDisplayTimeMs)
            }

            3 -> {
                val activity = target as AppLovinFullscreenActivity?
                val adPresenter = argument as r2_2?
                AppLovinFullscreenActivity.f(activity, adPresenter)
            }

            4 -> {
                val controller = target as b_2?
                val nativeAd = argument as AppLovinNativeAdImpl?
                b_2.e(controller, nativeAd)
            }

            5 -> {
                val listener = target as AppLovinAdapterAdViewListener?
                val ad = argument as AppLovinAd?
                AppLovinAdapterAdViewListener.a(listener, ad)
            }

            6 -> {
                // Both casts here are non-nullable, so a null state or Activity throws before any
                // view is built. The same BannerAdState also becomes the banner's listener below.
                val state = target as BannerAdState
                val activity = argument as Activity
                val refWidth = state.refWidth
                val refHeight = state.refHeight
                val instance = SmartApplication.getInstance()
                val baseX = state.baseX
                // baseX is truncated to Int before dpToPx, so fractional dp values are dropped
                // from the pixel base.
                val baseWidthPx = DimensionUtils.dpToPx(instance, baseX.toInt())
                val baseY = state.baseY
                val baseHeightPx = DimensionUtils.dpToPx(instance, baseY.toInt())
                val screenHeight = state.screenHeight
                val screenWidth = state.screenWidth
                // Scale the banner along the axis that limits the screen's aspect ratio
                val scale = if (screenHeight / screenWidth < 1.5f) {
                    baseY * 2.0f / refHeight * screenHeight / baseHeightPx
                } else {
                    // Because baseWidthPx cancels out, bannerWidth ends up near
                    // baseX*2/refWidth*screenWidth whatever the density. For example, baseX 320
                    // and refWidth 640 on a 1080-wide screen give a width of about 1080, and the
                    // height keeps the base aspect ratio.
                    baseX * 2.0f / refWidth * screenWidth / baseWidthPx
                }
                state.bannerWidth = (baseWidthPx * scale).toInt()
                state.bannerHeight = (baseHeightPx * scale).toInt()
                val banner = ATBannerView(activity)
                state.bannerView = banner
                banner.setPlacementId(state.adUnitId)
                banner.setBannerAdListener(state)
                val localExtra = HashMap<String, Any>()
                // adaptive_width repeats bannerWidth, the same width that is later set on the
                // layout params.
                localExtra["adaptive_type"] = 0
                localExtra["adaptive_orientation"] = 0
                localExtra["adaptive_width"] = state.bannerWidth
                banner.setLocalExtra(localExtra)
                // posX is mapped from reference units to screen pixels, then half the banner width
                // is subtracted, so posX marks the banner's horizontal centre. For example, posX
                // 320, refWidth 640, screenWidth 1080 and bannerWidth 1080 give x = 540 - 540 = 0.
                banner.x = (state.posX / state.refWidth) * state.screenWidth - ((state.bannerWidth / 1.0f) / 2.0f)
                val contentHeight = state.screenHeight
                // The vertical axis is flipped: posY is measured up from the bottom. With posY 0,
                // screenHeight 1920 and bannerHeight 168, y = 1920 - 84 = 1836.
                banner.y = contentHeight - ((state.bannerHeight / 1.0f) / 2.0f) - ((state.posY / state.refHeight) * contentHeight)
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.width = state.bannerWidth
                layoutParams.height = state.bannerHeight
                banner.layoutParams = layoutParams
                // The banner is not added to any parent here; only state.bannerView keeps a
                // reference to it.
                banner.loadAd()
            }

            7 -> {
                // Kinds 7, 9 and 11 to 16 each start an AdShowTimer with a fixed code from 2 to 9
                // together with the cast object and the Activity. Each code must stay paired with
                // its object type.
                val manager = target as AnyThinkInterstitialManager
                val activity = argument as Activity
                AdShowTimer(manager, 2, activity).start()
            }

            8 -> {
                val controller = target as NativeAdController
                val instance = SmartApplication.getInstance()
                val scaleX = controller.bannerScaleX
                val baseWidthPx = DimensionUtils.dpToPx(instance, scaleX.toInt())
                val scaleY = controller.bannerScaleY
                val baseHeightPx = DimensionUtils.dpToPx(instance, scaleY.toInt())
                val anchorY = controller.anchorY
                val anchorX = controller.anchorX
                // Uses the same scaling rule as kind 6, with anchorY and anchorX in place of the
                // screen height and width, and stores the result in widthPx and heightPx.
                val scale = if (anchorY / anchorX < 1.5f) {
                    scaleY * 2.0f / controller.refHeight * anchorY / baseHeightPx
                } else {
                    scaleX * 2.0f / controller.refWidth * anchorX / baseWidthPx
                }
                controller.widthPx = (baseWidthPx * scale).toInt()
                controller.heightPx = (baseHeightPx * scale).toInt()
                // The loader is built with the controller as its listener and is assigned before
                // requestAd is called.
                controller.nativeLoader = ATNative(instance, controller.placementId, controller)
                controller.requestAd()
            }

            9 -> {
                val listener = target as RewardVideoAdListener
                val activity = argument as Activity
                AdShowTimer(listener, 3, activity).start()
            }

            10 -> {
                val key = target as String
                val activity = argument as Activity
                // The key and Activity build an AppLovin configuration with the mediation provider
                // "max". Completion of initialize is delivered to CallbackDispatcher(1).
                val initConfig = AppLovinSdkInitializationConfiguration.builder(key, activity).setMediationProvider("max").build()
                val sdk = AppLovinSdk.getInstance(activity)
                sdk.initialize(initConfig, CallbackDispatcher(1))
            }

            11 -> {
                val handler = target as MaxInterstitialHandler
                val activity = argument as Activity
                AdShowTimer(handler, 4, activity).start()
            }

            12 -> {
                val listener = target as AppLovinRewardedListener
                val activity = argument as Activity
                AdShowTimer(listener, 5, activity).start()
            }

            13 -> {
                val listener = target as ImobileInterstitialAdListener
                val activity = argument as Activity
                AdShowTimer(listener, 6, activity).start()
            }

            14 -> {
                val manager = target as LevelPlayInterstitialManager
                val activity = argument as Activity
                AdShowTimer(manager, 7, activity).start()
            }

            15 -> {
                val ad = target as NendFullBoardAd
                val activity = argument as Activity
                AdShowTimer(ad, 8, activity).start()
            }

            16 -> {
                val listener = target as NendVideoInterstitialListener
                val activity = argument as Activity
                AdShowTimer(listener, 9, activity).start()
            }

            17 -> {
                // Apply the user's consent choice to each ad and analytics SDK
                val manager = target as AdvertisingIdProvider
                val context = argument as Context
                // Every SDK receives the same flag, manager.isInitialized, which is read again
                // before several of the calls. With true, AdColony gets gdpr_required false and
                // consent_string "1", ATSDK gets level 0 and MBridge gets 1; false flips each of
                // these values.
                val consent = manager.isInitialized
                val options = AdColonyAppOptions()
                    .setOption("gdpr_required", !consent)
                    .setOption("consent_string", if (consent) "1" else "0")
                AdColony.setAppOptions(options)
                ATSDK.setGDPRUploadDataLevel(context, if (consent) 0 else 1)
                AppLovinPrivacySettings.setHasUserConsent(manager.isInitialized, context)
                val autoInitEnabled = manager.isInitialized
                val autoInitStore = SettingsStore.INSTANCE
                // A SettingsStore flagged by CrashReporter is skipped, and any throwable goes to
                // recordCrash rather than propagating, so the remaining SDKs still receive the
                // flag. The same pattern repeats for the auto-log and advertiser-id settings.
                if (!CrashReporter.isShielded(SettingsStore::class.java)) {
                    try {
                        val setting = SettingsStore.autoInitSetting
                        setting.value = autoInitEnabled
                        setting.lastTimestamp = System.currentTimeMillis()
                        // If SettingsStore is already initialized, only this one setting is
                        // stored; otherwise initializeSettings is called instead of storeSetting.
                        if (SettingsStore.initialized.get()) {
                            autoInitStore.storeSetting(setting)
                        } else {
                            autoInitStore.initializeSettings()
                        }
                    } catch (error: Throwable) {
                        CrashReporter.recordCrash(SettingsStore::class.java, error)
                    }
                }
                // This only ever sets isFullyInitialized to true and never clears it.
                if (autoInitEnabled) {
                    ExecutorHolder.isFullyInitialized = true
                }
                val autoLogEnabled = manager.isInitialized
                val autoLogStore = SettingsStore.INSTANCE
                if (!CrashReporter.isShielded(SettingsStore::class.java)) {
                    try {
                        val setting = SettingsStore.autoLogSetting
                        setting.value = autoLogEnabled
                        setting.lastTimestamp = System.currentTimeMillis()
                        if (SettingsStore.initialized.get()) {
                            autoLogStore.storeSetting(setting)
                        } else {
                            autoLogStore.initializeSettings()
                        }
                    } catch (error: Throwable) {
                        CrashReporter.recordCrash(SettingsStore::class.java, error)
                    }
                }
                if (autoLogEnabled) {
                    // activateApp runs only when the auto-log flag is true.
                    // ExecutorHolder.getContext() must be an Application, or the cast throws.
                    AppEventsActivator.activateApp(ExecutorHolder.getContext() as Application, ExecutorHolder.getApplicationId())
                }
                val advertiserIdEnabled = manager.isInitialized
                val advertiserIdStore = SettingsStore.INSTANCE
                if (!CrashReporter.isShielded(SettingsStore::class.java)) {
                    try {
                        val setting = SettingsStore.advertiserIdSetting
                        setting.value = advertiserIdEnabled
                        setting.lastTimestamp = System.currentTimeMillis()
                        if (SettingsStore.initialized.get()) {
                            advertiserIdStore.storeSetting(setting)
                        } else {
                            advertiserIdStore.initializeSettings()
                        }
                    } catch (error: Throwable) {
                        CrashReporter.recordCrash(SettingsStore::class.java, error)
                    }
                }
                // This is set to true whatever the consent value, so after this branch
                // isFullyInitialized is always true.
                ExecutorHolder.isFullyInitialized = true
                FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(manager.isInitialized)
                LevelPlay.setConsent(manager.isInitialized)
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context, if (manager.isInitialized) 1 else 0)
                // The Unity MetaData values take effect only once commit is called, after both
                // keys are set.
                val metaData = MetaData(context)
                metaData.set("gdpr.consent", manager.isInitialized)
                metaData.set("privacy.consent", manager.isInitialized)
                metaData.commit()
            }

            18 -> {
                val looper = target as f0_2
                val infoUpdate = argument as PlaybackInfoUpdate
                // operationAcks is subtracted from G, and the discontinuity and play-when-ready
                // reasons are recorded before the early return. These values therefore carry over
                // across updates until G reaches zero.
                looper.G -= infoUpdate.operationAcks
                if (infoUpdate.positionDiscontinuity) {
                    looper.H = infoUpdate.discontinuityReason
                    looper.I = true
                }
                if (infoUpdate.hasPlayWhenReadyChangeReason) {
                    looper.J = infoUpdate.playWhenReadyChangeReason
                }
                // While G is non-zero the branch stops here; only the update that brings G to zero
                // goes on to the code below.
                if (looper.G != 0) return
                val playbackInfo = infoUpdate.playbackInfo
                val timeline = playbackInfo.a
                // When u0's timeline was non-empty and the new one is empty, v0 is reset to -1 and
                // w0 to 0.
                if (!looper.u0.a.isEmpty() && timeline.isEmpty()) {
                    looper.v0 = -1
                    looper.w0 = 0L
                }
                if (!timeline.isEmpty()) {
                    val timelines = (timeline as l1_2).w
                    val mediaSourceHolders = Arrays.asList(*timelines)
                    // The timeline must be an l1_2 whose w array has exactly one entry per element
                    // of n; otherwise checkState throws. Each entry of n then gets the timeline at
                    // the same index as its b.
                    Assertions.checkState(mediaSourceHolders.size == looper.n.size)
                    for (index in mediaSourceHolders.indices) {
                        (looper.n[index] as e0_2).b = mediaSourceHolders[index] as Timeline
                    }
                }
                // positionUs keeps this sentinel value unless a discontinuity below replaces it.
                var positionUs = -9223372036854775807L
                var positionDiscontinuity: Boolean
                if (looper.I) {
                    // A recorded discontinuity counts only if b differs from u0.b or d differs
                    // from u0.r.
                    positionDiscontinuity = infoUpdate.playbackInfo.b != looper.u0.b || infoUpdate.playbackInfo.d != looper.u0.r
                    if (positionDiscontinuity) {
                        // For a non-ad period in a non-empty timeline, the period's
                        // positionInWindowUs is added to d. For example, 5000000 plus 2000000
                        // gives 7000000; otherwise d is used alone.
                        positionUs = if (!timeline.isEmpty() && !infoUpdate.playbackInfo.b.isAd) {
                            timeline.getPeriodByUid(infoUpdate.playbackInfo.b.periodUid, looper.m).positionInWindowUs + infoUpdate.playbackInfo.d
                        } else {
                            infoUpdate.playbackInfo.d
                        }
                    }
                } else {
                    positionDiscontinuity = false
                }
                looper.I = false
                looper.x(infoUpdate.playbackInfo, 1, looper.J, positionDiscontinuity, looper.H, positionUs, -1, false)
            }

            19 -> {
                val base = target as SimpleBasePlayer?
                val future = argument as ListenableFuture<*>?
                SimpleBasePlayer.n(base, future)
            }

            20 -> {
                val dispatcher = target as AudioRendererEventListener.EventDispatcher?
                val decoderName = argument as String?
                AudioRendererEventListener.EventDispatcher.c(dispatcher, decoderName)
            }

            21 -> {
                val track = target as AudioTrack?
                val condition = argument as ConditionVariable?
                DefaultAudioSink.a(track, condition)
            }

            22 -> {
                val session = target as h
                val format = argument as Format
                val config = session.v
                // The session is acquired and added to preacquiredSessionReferences only while
                // prepareCallsCount is non-zero and u is false; otherwise the branch does nothing.
                // checkNotNull throws if playbackLooper is null.
                if (config.prepareCallsCount != 0 && !session.u) {
                    session.t = config.acquireSession(Assertions.checkNotNull(config.playbackLooper), session.n, format, false)
                    config.preacquiredSessionReferences.add(session)
                }
            }

            23 -> {
                val helper = target as OfflineLicenseHelper?
                val future = argument as g1<*>?
                OfflineLicenseHelper.d(helper, future)
            }

            24 -> {
                val helper = target as DownloadHelper?
                val error = argument as IOException?
                DownloadHelper.c(helper, error)
            }

            25 -> {
                val helper = target as DownloadHelper?
                val callback = argument as DownloadHelper.Callback?
                DownloadHelper.f(helper, callback)
            }

            26 -> {
                val downloader = target as o_2
                val service = argument as DownloadService
                // The service is told about the full current download list taken from
                // downloader.b.
                service.notifyDownloads(downloader.b.getCurrentDownloads())
            }

            27 -> {
                val source = target as k0_2
                val seekMap = argument as SeekMap
                // Q gets the extractor's seekMap only when J is null. Otherwise it gets an
                // Unseekable map with the sentinel duration, while R still takes the real
                // duration.
                source.Q = if (source.J == null) seekMap else SeekMap.Unseekable(-9223372036854775807L)
                source.R = seekMap.getDurationUs()
                // isLive is true only when X is false and the duration equals the sentinel. For
                // example, a map with a known 10-second duration gives isLive false and T = 1,
                // while an unset duration gives T = 7.
                val isLive = !source.X && seekMap.getDurationUs() == -9223372036854775807L
                source.S = isLive
                source.T = if (!isLive) 1 else 7
                source.y.onSourceInfoRefreshed(source.R, seekMap.isSeekable(), source.S)
                // e() runs only when N is false.
                if (!source.N) {
                    source.e()
                }
            }

            28 -> {
                val handler = target as d
                val mediaPeriodId = argument as MediaSource.MediaPeriodId
                val adsSource = handler.b
                // The ad group index and the index within the group are taken from the media
                // period id and passed with the ads source to its loader.
                adsSource.adsLoader.handlePrepareComplete(adsSource, mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup)
            }

            else -> {
                val handler = target as e
                val state = argument as AdPlaybackState
                // The playback state is forwarded to c only while b is false; otherwise it is
                // dropped.
                if (!handler.b) {
                    handler.c.onAdPlaybackState(state)
                }
            }
        }
    }
}
