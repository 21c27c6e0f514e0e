/*
 * Validates an ad request by checking that the app holds the internet and network-state
 * permissions, succeeding when both are granted and otherwise failing with one error that names
 * every missing permission.
 */
package jp.obnotia.sscore.adrequest

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import jp.obnotia.sscore.type.Result

class SSCorePermissionValidator(context: Context) :
    SSCoreAdRequestValidation {

    private val applicationContext = context.applicationContext

    private val sdkRequiredPermissions = listOf(
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE
    )

    override fun validate(adRequest: SSCoreAdRequest): Result<Any, Throwable> {
        // Keeps each permission not granted to the calling process or to this app, so a single
        // denial yields a one-item list.
        val missingPermissions = sdkRequiredPermissions.filter { permission ->
            applicationContext.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
        }
        return if (missingPermissions.isEmpty()) {
            Result.success()
        } else {
            Result.failure(
                SSCoreRuntimeError.PermissionDeniedException(
                    missingPermissions.joinToString()
                )
            )
        }
    }
}
