/*
 * Holds one parsed wrapper ad; lists default to empty and the other fields to null, so it can be
 * built with no arguments.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class Wrapper(
    val adSystem: AdSystem? = null,
    val vastAdTagURI: String? = null,
    val creatives: List<Creative> = emptyList(),
    val impressions: List<Impression> = emptyList(),
    val errors: List<ErrorTracking> = emptyList(),
    val extensions: Extensions? = null,
    val chainedVast: Vast? = null
) : Serializable {
    companion object
}
