package jp.obnotia.sscore.adrequest

/**
 * The kind of ad requested; it decides the ad server's format parameters.
 */
enum class AdFormat {
    NON_REWARD,
    REWARD
}
