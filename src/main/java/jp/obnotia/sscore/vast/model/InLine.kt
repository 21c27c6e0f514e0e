/*
 * Immutable serializable record of an inline ad; every field has a default, so lists start empty
 * and other fields null when omitted.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class InLine(
    val adSystem: AdSystem? = null,
    val adTitle: String? = null,
    val description: String? = null,
    val advertiser: String? = null,
    val creatives: List<Creative> = emptyList(),
    val impressions: List<Impression> = emptyList(),
    val errors: List<ErrorTracking> = emptyList(),
    val extensions: Extensions? = null,
) : Serializable {
    companion object
}
