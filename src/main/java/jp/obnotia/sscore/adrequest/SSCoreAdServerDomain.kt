package jp.obnotia.sscore.adrequest

/**
 * The ad server's host, such as "ads.example.com".
 */
data class SSCoreAdServerDomain(
    val domain: String
)
