/*
 * Pairs an event name with its URL; offset stays null unless supplied.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class TrackingEvent(
    val event: String,
    val url: String,
    val offset: String? = null
) : Serializable {

    companion object
}
