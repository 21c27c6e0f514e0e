/*
 * Serializable holder for the list of companions, which is empty by default.
 */
package jp.obnotia.sscore.vast.model

import java.io.Serializable

/**
 * VAST CompanionAdsタグを表します。
 */
data class VastCompanionAds(
    val companions: List<VastCompanion> = emptyList()
) : Serializable {
    companion object
}
