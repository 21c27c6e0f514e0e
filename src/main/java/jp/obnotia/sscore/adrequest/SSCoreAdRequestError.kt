/*
 * Defines ad-request error codes and the exception that carries one, with a message built from the
 * code's camelCase name and an optional reason.
 */
package jp.obnotia.sscore.adrequest

internal object SSCoreAdRequestError {

    internal enum class ErrorCode(val code: Int) {

        UNKNOWN_ERROR(0),
        INVALID_SERVER_URL(1),
        HTTP_ERROR(2),
        NO_RESPONSE_DATA(3);

        override fun toString(): String = when (this) {
            UNKNOWN_ERROR -> "unknownError"
            INVALID_SERVER_URL -> "invalidServerURL"
            HTTP_ERROR -> "httpError"
            NO_RESPONSE_DATA -> "noResponseData"
        }
    }

    internal class AdRequestException(
        val errorCode: ErrorCode,
        val reason: String? = null
    ) : Exception(buildMessage(errorCode, reason)) {

        companion object {

            /**
             * Lives in the companion because it runs inside the superclass constructor call; a
             * null or empty reason gives "code: httpError", otherwise "code: httpError, reason:
             * x".
             */
            private fun buildMessage(code: ErrorCode, reason: String?): String {
                return if (reason.isNullOrEmpty()) {
                    "code: $code"
                } else {
                    "code: $code, reason: $reason"
                }
            }
        }
    }
}
