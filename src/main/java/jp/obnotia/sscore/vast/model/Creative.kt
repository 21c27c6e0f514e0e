/*
 * Immutable record of one VAST creative with optional linear, non-linear, companion and extension
 * parts.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

/**
 * Every field defaults to null, so any subset may be present.
 */
data class Creative(
    val creativeId: String? = null,
    val sequence: String? = null,
    val linear: Linear? = null,
    val nonLinear: NonLinear? = null,
    val companionAds: VastCompanionAds? = null,
    val creativeExtensions: CreativeExtensions? = null
) : Serializable
