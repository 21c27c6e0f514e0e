/*
 * Pairs a required list of click tracking entries with an optional click-through value.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class IconClicks(
    val clickTrackings: List<String>,
    val clickThrough: String? = null
) : Serializable
