/*
 * Holds Extension entries, empty by default; since Extension is open, subclasses fit too.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

/** VAST Extensions
 */
data class Extensions(
    val extensions: List<Extension> = emptyList()
) : Serializable {
    companion object
}
