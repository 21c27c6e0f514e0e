/*
 * Serializable script reference: only url is required; browserOptional defaults to false.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class JavaScriptResource(
    val url: String,
    val apiFramework: String? = null,
    val browserOptional: Boolean = false,
) : Serializable {
    companion object
}
