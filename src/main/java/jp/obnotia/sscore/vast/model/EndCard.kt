/*
 * Holds an end card URL, with width and height left null unless given.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class EndCard(
    val url: String,
    val width: Int? = null,
    val height: Int? = null
) : Serializable {
    companion object
}
