package jp.obnotia.sscore.adrequest

import jp.obnotia.sscore.type.Result

/**
 * A check run on a built request before it is sent. A failure carries the reason.
 */
interface SSCoreAdRequestValidation {
    fun validate(adRequest: SSCoreAdRequest): Result<Any, Throwable>
}
