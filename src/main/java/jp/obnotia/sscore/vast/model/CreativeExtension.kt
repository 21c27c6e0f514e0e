package jp.obnotia.sscore.vast.model

import java.io.Serializable

/**
 * Creative の `<CreativeExtension>` 情報
 */
data class CreativeExtension(
	val type: String? = null,
	val hSize: Int? = null,
	val isOnPlaying: Boolean = true,
	val ctaButtonText: String? = null,
	val ctaButtonTextExtra: String? = null
) : Serializable
