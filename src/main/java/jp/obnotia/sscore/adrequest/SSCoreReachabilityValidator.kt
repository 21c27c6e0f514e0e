/*
 * Validates an ad request on reachability alone, succeeding when the injected check reports the
 * network reachable and otherwise failing with a no-network error.
 */
package jp.obnotia.sscore.adrequest

import jp.obnotia.sscore.device.SSCoreReachability
import jp.obnotia.sscore.type.Result

class SSCoreReachabilityValidator(private val reachability: SSCoreReachability.Reachable2) :
    SSCoreAdRequestValidation {
    override fun validate(adRequest: SSCoreAdRequest): Result<Any, Throwable> {
        return if (reachability.isReachable()) {
            Result.success()
        } else {
            Result.failure(SSCoreRuntimeError.NoNetworkException())
        }
    }
}
