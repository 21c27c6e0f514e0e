/*
 * Holds a version string and its ads, and reports whether any ad or any wrapper chain below it
 * holds an inline ad.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

data class Vast(
    val version: String,
    val ads: List<Ad> = listOf()
) : Serializable {

    fun containsInlineRecursively(): Boolean {
        for (ad in ads) {
            if (ad.inline != null) {
                return true
            }
            // A wrapper with no chained document is skipped; otherwise the search goes depth-first
            // into it and returns at the first inline found.
            val chainedVast = ad.wrapper?.chainedVast ?: continue
            if (chainedVast.containsInlineRecursively()) {
                return true
            }
        }
        return false
    }

    companion object
}
