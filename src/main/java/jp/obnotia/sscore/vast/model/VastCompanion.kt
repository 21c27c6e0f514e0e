/*
 * Immutable, Serializable value for one VAST Companion: width and height are required strings, the
 * optional sizing, slot and resource fields stay null when absent, and the tracking and click
 * lists default to empty.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

/**
 * VAST CompanionAdsタグ内のCompanionを表します。
 */
data class VastCompanion(
    val width: String,
    val height: String,
    val id: String? = null,
    val assetWidth: String? = null,
    val assetHeight: String? = null,
    val expandedWidth: String? = null,
    val expandedHeight: String? = null,
    val apiFramework: String? = null,
    val adSlotId: String? = null,
    val staticResource: StaticResource? = null,
    val iFrameResource: String? = null,
    val htmlResource: String? = null,
    val trackingEvents: List<TrackingEvent> = emptyList(),
    val companionClickThrough: String? = null,
    val companionClickTracking: List<String> = emptyList()
) : Serializable {
    /**
     * Being empty, the companion object only gives other code a place to attach extension
     * functions called as VastCompanion.name().
     */
    companion object
}
