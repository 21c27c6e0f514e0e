/*
 * Serializable value whose duration and skipoffset stay unparsed strings; tracking events and
 * media files default to empty lists.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class Linear(
    val duration: String? = null,
    val skipoffset: String? = null,
    val trackingEvents: List<TrackingEvent> = emptyList(),
    val videoClicks: VideoClicks? = null,
    val mediaFiles: List<MediaFile> = emptyList(),
    val icons: Icons? = null,
) : Serializable {
    companion object
}
