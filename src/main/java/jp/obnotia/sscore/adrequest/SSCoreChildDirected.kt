package jp.obnotia.sscore.adrequest

/**
 * Whether the request is for a child-directed app (COPPA). UNKNOWN sends nothing.
 */
enum class SSCoreChildDirected {
    YES,
    NO,
    UNKNOWN
}
