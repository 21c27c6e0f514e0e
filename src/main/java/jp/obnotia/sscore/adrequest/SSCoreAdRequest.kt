/*
 * Describes one ad request as an immutable set of values that AdServerURL.create reads to build
 * the query string. Instances come only from Builder. Builder starts with the placement ID and SDK
 * version and fills every other field with a default: schedule count 1, empty maps and lists,
 * UNKNOWN child-directed and consent, and null elsewhere. It copies collections on the way in.
 * toString gives a multi-line dump of all fields.
 */
package jp.obnotia.sscore.adrequest

import jp.obnotia.sscore.device.SSCoreAppInfo
import jp.obnotia.sscore.device.SSCoreDevice
import jp.obnotia.sscore.userconsent.SSCoreUserConsentStatus

class SSCoreAdRequest private constructor(
    val placementID: String,
    val sdkVersion: String,
    val scheduleCount: Int,
    val appInfo: SSCoreAppInfo?,
    val device: SSCoreDevice?,
    val isMraidEnabled: Boolean,
    val headerBiddingParams: Map<String, String>,
    val labelTargeting: Map<String, String>,
    val childDirected: SSCoreChildDirected,
    val consentStatus: SSCoreUserConsentStatus,
    val adId: String?,
    val errorScheduleIDs: List<String>,
    val location: SSCoreLocation?,
    val noRTB: Boolean?,
    val adapterParams: Map<String, Any>?
) {

    /**
     * Null appInfo, device and location print as empty text, while other null fields such as adId
     * print as null.
     */
    override fun toString(): String {
        return """
            ${SSCoreAdRequest::class.simpleName} {
                placementID: $placementID,
                sdkVersion: $sdkVersion,
                scheduleCount: $scheduleCount,
                appInfo: ${appInfo ?: ""},
                device: ${device ?: ""},
                isMraidEnabled: $isMraidEnabled,
                headerBiddingParams: $headerBiddingParams,
                labelTargeting: $labelTargeting,
                childDirected: $childDirected,
                consentStatus: $consentStatus,
                adId: $adId,
                errorScheduleIDs: $errorScheduleIDs,
                location: ${location ?: ""},
                noRTB: $noRTB,
                adapterParams: $adapterParams,
            }
        """.trimIndent()
    }

    /**
     * Setters return the Builder for chaining; build can be called more than once, and each call
     * snapshots the current values.
     */
    class Builder(private val placementID: String, private val sdkVersion: String) {

        private var appInfo: SSCoreAppInfo? = null
        private var device: SSCoreDevice? = null
        private var scheduleCount: Int = 1
        private var mraidEnabled: Boolean = false
        /**
         * Off by default, so no mraid parameter is sent unless enabled.
         */
        private var headerBiddingParams: Map<String, String> = emptyMap()
        private var labelTargeting: Map<String, String> = emptyMap()
        private var childDirected: SSCoreChildDirected = SSCoreChildDirected.UNKNOWN
        private var consentStatus: SSCoreUserConsentStatus = SSCoreUserConsentStatus.UNKNOWN
        private var adId: String? = null
        private var errorScheduleIDs: List<String> = listOf()
        private var location: SSCoreLocation? = null
        private var noRTB: Boolean? = null
        private var adapterParams: Map<String, Any>? = null

        fun withAppInfo(appInfo: SSCoreAppInfo?) = apply { this.appInfo = appInfo }

        fun withDevice(device: SSCoreDevice?) = apply { this.device = device }

        /**
         * Counts below 1 are raised to 1, e.g. 0 or -3 become 1, so AdServerURL sees at least one
         * schedule.
         */
        fun withScheduleCount(scheduleCount: Int) = apply {
            this.scheduleCount = maxOf(scheduleCount, 1)
        }

        fun withMraidEnabled(isMraidEnabled: Boolean) = apply { mraidEnabled = isMraidEnabled }

        fun withHeaderBiddingParams(headerBiddingParams: Map<String, String>) = apply {
            // Copied with toMap so later changes to the caller's map do not reach the built
            // request.
            this.headerBiddingParams = headerBiddingParams.toMap()
        }

        fun withLabelTargeting(labelTargeting: Map<String, String>) = apply {
            this.labelTargeting = labelTargeting.toMap()
        }

        fun withChildDirected(childDirected: SSCoreChildDirected) = apply {
            this.childDirected = childDirected
        }

        fun withConsentStatus(consentStatus: SSCoreUserConsentStatus) = apply {
            this.consentStatus = consentStatus
        }

        fun withAdId(adId: String?) = apply { this.adId = adId }

        fun withErrorScheduleIDs(errorScheduleIDs: List<String>) = apply {
            // Copied like the maps; these IDs are sent only when scheduleCount is at most 1.
            this.errorScheduleIDs = errorScheduleIDs.toList()
        }

        fun withLocation(location: SSCoreLocation?) = apply { this.location = location }

        /**
         * null means unset; AdServerURL treats it as false for reward requests unless consent is
         * DENIED.
         */
        fun withNoRTB(noRTB: Boolean?) = apply {
            this.noRTB = noRTB
        }

        fun withAdapterParams(adapterParams: Map<String, Any>?) = apply {
            // A null map stays null rather than becoming empty; values are later sent as their
            // toString text.
            this.adapterParams = adapterParams?.toMap()
        }

        fun build(): SSCoreAdRequest {
            return SSCoreAdRequest(
                placementID = placementID,
                sdkVersion = sdkVersion,
                scheduleCount = scheduleCount,
                appInfo = appInfo,
                device = device,
                isMraidEnabled = mraidEnabled,
                headerBiddingParams = headerBiddingParams,
                labelTargeting = labelTargeting,
                childDirected = childDirected,
                consentStatus = consentStatus,
                adId = adId,
                errorScheduleIDs = errorScheduleIDs,
                location = location,
                noRTB = noRTB,
                adapterParams = adapterParams,
            )
        }
    }

    companion object
}
