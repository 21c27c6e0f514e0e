/*
 * Serializable record of one verification entry; vendor, script resource and parameters have no
 * defaults, so callers must pass them, even as null.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

/**
 * VAST AdVerifications拡張内のVerificationを表します。
 */
data class VerificationExtension(
    val vendor: String?,
    val javaScriptResource: JavaScriptResource?,
    val verificationParameters: String?,
    val trackings: List<TrackingEvent> = emptyList()
) : Serializable {
    /**
     * Empty, so extension functions can be hung on VerificationExtension.
     */
    companion object
}
