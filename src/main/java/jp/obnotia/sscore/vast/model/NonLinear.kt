/*
 * Holds the fields of one non-linear ad creative as a serializable data class, with sizes and
 * durations kept as raw strings. Every property defaults to null except the click-tracking list,
 * which defaults to empty.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class NonLinear(
    // properties
    val width: String? = null,
    val height: String? = null,
    val expandedWidth: String? = null,
    val expandedHeight: String? = null,
    val scalable: Boolean? = null,
    val maintainAspectRatio: Boolean? = null,
    val minSuggestedDuration: String? = null,
    val apiFramework: String? = null,
    val staticResource: StaticResource? = null,
    val iFrameResource: String? = null,
    val htmlResource: String? = null,
    val nonLinearClickThrough: String? = null,
    val nonLinearClickTracking: List<String> = listOf()
) : Serializable {

    /**
     * The empty companion object gives extension functions a NonLinear.Companion to be declared
     * on.
     */
    companion object
}
