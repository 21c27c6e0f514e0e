package jp.obnotia.sscore.vast.model

import java.io.Serializable

/**
 * `<Ad>` 情報
 */
data class Ad(
    val adId: String? = null,
    val sequence: Int? = null,
    val wrapper: Wrapper? = null,
    val inline: InLine? = null
) : Serializable
