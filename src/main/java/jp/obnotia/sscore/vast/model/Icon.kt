/*
 * Describes one icon; every field defaults to null, so any subset of attributes can be given, and
 * positions stay plain strings.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class Icon(
    val program: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val xPosition: String? = null,
    val yPosition: String? = null,
    val apFramework: String? = null,
    val staticResource: StaticResource? = null,
    val iconClicks: IconClicks? = null
) : Serializable
