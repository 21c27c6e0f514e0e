/*
 * Serializable click data in which every field has a default, so VideoClicks() yields an all-empty
 * value.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

/**
 * VAST VideoClicksタグを表します。
 */
data class VideoClicks(
    val clickThrough: String? = null,
    val clickTracking: List<String> = emptyList(),
    val customClick: List<String> = emptyList()
) : Serializable {
    /**
     * Empty target for companion extension functions.
     */
    companion object
}
