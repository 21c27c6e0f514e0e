package jp.obnotia.sscore.adrequest

/**
 * The user's location, sent as lat and lon.
 */
data class SSCoreLocation(
    val latitude: Double,
    val longitude: Double
)
