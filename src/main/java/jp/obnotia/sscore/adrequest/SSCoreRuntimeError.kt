/*
 * A sealed set of ad-request runtime errors covering no network, missing permissions, and a
 * finishing or destroyed activity.
 */
package jp.obnotia.sscore.adrequest

sealed class SSCoreRuntimeError(message: String?) : Exception(message) {
    class NoNetworkException : SSCoreRuntimeError("No network connection")
    class PermissionDeniedException(detail: String) : SSCoreRuntimeError("Required permissions missing. $detail")
    class ActivityDestroyedException : SSCoreRuntimeError("Activity is finishing or destroyed")
}
