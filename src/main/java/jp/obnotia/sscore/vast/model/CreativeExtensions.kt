package jp.obnotia.sscore.vast.model

import java.io.Serializable

/**
 * Creative の `<CreativeExtensions>` 情報
 */
data class CreativeExtensions(
    val creativeExtensions: List<CreativeExtension> = emptyList()
) : Serializable
