package jp.obnotia.sscore.vast.model

/**
 * clickTrackings is required but may be empty; clickThrough is optional.
 */
data class IconClicks(
    val clickTrackings: List<String>,
    val clickThrough: String? = null
)
