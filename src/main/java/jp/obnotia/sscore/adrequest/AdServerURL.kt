/*
 * Turns an SSCoreAdRequest into the HTTPS ad-server address. create starts from the given domain
 * with path adsv/v1, appends query parameters in a fixed order, and wraps the built Uri through
 * fromUri. Every parameter goes through addQueryParameter, which drops pairs whose key or value is
 * blank, so absent request data leaves its parameter out. The ad format selects a branch of
 * format-specific parameters. Child-directed and consent settings decide whether the advertising
 * ID is sent.
 */
package jp.obnotia.sscore.adrequest

import android.net.Uri
import jp.obnotia.sscore.userconsent.SSCoreUserConsentStatus

/**
 * Holds a finished Uri; the private constructor leaves fromUri and create as the only ways to get
 * one.
 */
internal class AdServerURL private constructor(val url: Uri) {

    companion object {

        @JvmStatic
        fun fromUri(url: Uri): AdServerURL {
            // Wraps the Uri as given, with no check of its scheme, host or parameters.
            return AdServerURL(url)
        }

        @JvmStatic
        fun create(
            domain: SSCoreAdServerDomain,
            request: SSCoreAdRequest,
            adFormat: AdFormat
        ): AdServerURL? {
            // A trailing slash is removed before the domain becomes the authority, so a domain
            // given with or without one yields the same URL.
            val builder = with(domain.domain.removeSuffix("/")) {
                Uri.Builder()
                    .scheme("https")
                    .authority(this)
                    .path("adsv/v1")
            }

            // Placement ID
            builder.addQueryParameter("id", request.placementID)

            // SDK Type
            builder.addQueryParameter("sdktype", "1")

            // SDK Version
            builder.addQueryParameter("sdkver", request.sdkVersion)

            // Type
            builder.addQueryParameter("t", "json3")

            // Position
            val posAll = if (request.scheduleCount > 1) {
                "${request.scheduleCount}SSPLOC"
            } else {
                "SSPLOC"
            }
            // With scheduleCount 3 this sends posall=3SSPLOC; with 1, the Builder's minimum, it
            // sends plain SSPLOC.
            builder.addQueryParameter("posall", posAll)

            // App Info
            request.appInfo?.let { appInfo ->
                builder.addQueryParameter("appname", appInfo.appName)
                builder.addQueryParameter("appbundle", appInfo.appId)
                builder.addQueryParameter("appver", appInfo.appVersion)
            }

            // Device Info
            request.device?.let { device ->
                builder.addQueryParameter("lang", device.language)
                builder.addQueryParameter("locale", device.locale)
                builder.addQueryParameter("tz", device.timeZone)
                builder.addQueryParameter("networktype", device.networkType)
                builder.addQueryParameter("carrier", device.carrierNumber)
                builder.addQueryParameter("model", device.modelName)
                builder.addQueryParameter("platform", device.os)
                builder.addQueryParameter("platformv", device.osVersion)
                builder.addQueryParameter("arch", device.architecture)
                builder.addQueryParameter("bitness", device.bitness.toString())
                // Screen sizes of zero or less are treated as unknown and left out.
                if (device.screenWidthInDp > 0) {
                    builder.addQueryParameter("dw", device.screenWidthInDp.toString())
                }
                if (device.screenHeightInDp > 0) {
                    builder.addQueryParameter("dh", device.screenHeightInDp.toString())
                }
                if (device.orientation.isPresent) {
                    builder.addQueryParameter("do", device.orientation.forced().value)
                }
            }

            // Ad Request Parameters associated with ad format
            when (adFormat) {
                AdFormat.NON_REWARD -> {
                    builder.addQueryParameter("imark", "1")

                    builder.addQueryParameter("vplayer", "1")

                    // MRAID
                    if (request.isMraidEnabled) {
                        builder.addQueryParameter("mraid", "2.0")
                    }

                    // Header Bidding Params
                    request.headerBiddingParams.forEach { (key, value) ->
                        builder.addQueryParameter(key, value)
                    }

                    // Label Targeting
                    request.labelTargeting.forEach { (key, value) ->
                        builder.addQueryParameter(key, value)
                    }

                    // wo-sch-id
                    if (request.errorScheduleIDs.isNotEmpty() && request.scheduleCount <= 1) {
                        // Only single-schedule requests report failed schedule IDs, joined by
                        // commas, e.g. ["a","b"] gives wo-sch-id=a,b.
                        builder.addQueryParameter(
                            "wo-sch-id", request.errorScheduleIDs.joinToString(",")
                        )
                    }
                }
                AdFormat.REWARD -> {
                    builder.addQueryParameter("sdkname", getSdkName(adFormat))
                    // DENIED consent forces nortb=1 whatever noRTB says; otherwise an unset noRTB
                    // counts as false and sends 0.
                    if (request.consentStatus == SSCoreUserConsentStatus.DENIED) {
                        builder.addQueryParameter("nortb", "1")
                    } else {
                        val noRtb = request.noRTB ?: false
                        builder.addQueryParameter("nortb", if (noRtb) "1" else "0")
                    }

                    // Adapter params
                    request.adapterParams?.forEach { (key, value) ->
                        builder.addQueryParameter(key, value.toString())
                    }
                }
                else -> {
                    // Do nothing
                }
            }

            // COPPA
            if (request.childDirected != SSCoreChildDirected.UNKNOWN) {
                // child_directed is omitted for UNKNOWN, 1 for YES and 0 for any other value.
                builder.addQueryParameter(
                    "child_directed",
                    if (request.childDirected == SSCoreChildDirected.YES) "1" else "0"
                )
            }

            // Advertising ID
            request.adId?.let { adID ->
                if (request.childDirected == SSCoreChildDirected.YES) return@let

                // The ID is never sent for child-directed requests; reward requests also drop it
                // when consent is DENIED, while non-reward requests send it regardless of consent.
                when (adFormat) {
                    AdFormat.NON_REWARD -> {
                        builder.addQueryParameter("advertising_id", adID)
                    }
                    AdFormat.REWARD -> {
                        if (request.consentStatus != SSCoreUserConsentStatus.DENIED) {
                            builder.addQueryParameter("advertising_id", adID)
                        }
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }

            // Location
            request.location?.let { location ->
                builder.addQueryParameter("lat", location.latitude.toString())
                builder.addQueryParameter("lon", location.longitude.toString())
            }

            // Parameters appear in the query in the order appended above; header-bidding, label
            // and adapter keys are appended rather than replacing, so a key matching a fixed one
            // appears twice.
            val uri = builder.build()
            return fromUri(uri)
        }
    }
}
