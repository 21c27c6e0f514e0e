package jp.obnotia.sscore.userconsent

/**
 * The user's consent to personalised ads as sent with a request.
 */
enum class SSCoreUserConsentStatus {
    UNKNOWN,
    DENIED
}
