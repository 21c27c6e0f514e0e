/*
 * Pairs a creative type with a resource URL as a serializable value.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class StaticResource(
    val creativeType: String,
    val url: String
) : Serializable {

    companion object
}
