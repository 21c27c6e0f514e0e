/*
 * A rewarded-ad client error carrying a numeric code, which is also prefixed into the message.
 */
package jp.obnotia.sscore.adrequest

class SSCoreRewardedAdClientException(
    message: String,
    val errorCode: Int
) : Exception(
    "code: $errorCode, message: $message"
) {
    companion object {
        const val ERROR_CODE_NO_DATA = 1
    }
}
