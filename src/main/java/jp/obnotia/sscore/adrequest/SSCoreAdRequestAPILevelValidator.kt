/*
 * Fails a request whose device API level is below minimumAPILevel; requests without device info
 * pass.
 */
package jp.obnotia.sscore.adrequest

import jp.obnotia.sscore.type.Result

internal class SSCoreAdRequestAPILevelValidator(private val minimumAPILevel: Int) :
    SSCoreAdRequestValidation {

    override fun validate(adRequest: SSCoreAdRequest): Result<Any, Throwable> {
        adRequest.device?.let { device ->
            if (device.apiLevel < minimumAPILevel) {
                // With minimum 21 and level 19 the message reads "code: httpError, reason: API
                // level 19 is lower than minimum supported level (21).".
                val exception = SSCoreAdRequestError.ErrorCode.HTTP_ERROR.toException(
                    "API level ${device.apiLevel} is lower than minimum supported level ($minimumAPILevel)."
                )
                return Result.failure(exception)
            }
        }
        return Result.success()
    }
}
