/*
 * Holds a single error tracking URL as a Serializable value.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class ErrorTracking(
    val url: String
) : Serializable {
    companion object
}
