package jp.obnotia.sscore.vast.model

import java.io.Serializable

/**
 * `<AdSystem>` 情報
 */
data class AdSystem(
    val value: String,
    val version: String? = null
) : Serializable
