/*
 * Gives each ErrorCode a shorthand for building its AdRequestException with an optional reason.
 */
@file:JvmName("SSCoreAdRequestErrorKt")

package jp.obnotia.sscore.adrequest

internal fun SSCoreAdRequestError.ErrorCode.toException(
    reason: String? = null
): SSCoreAdRequestError.AdRequestException {
    return SSCoreAdRequestError.AdRequestException(this, reason)
}
