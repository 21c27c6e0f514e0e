/*
 * Holds an impression URL with an optional id, which defaults to null.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class Impression(
    val url: String,
    val id: String? = null
) : Serializable {
    companion object
}
