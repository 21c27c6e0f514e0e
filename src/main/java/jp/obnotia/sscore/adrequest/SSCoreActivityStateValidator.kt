/*
 * Rejects an ad request with ActivityDestroyedException when its Context is an Activity that is
 * finishing or destroyed; a non-Activity context or an already collected Activity passes. Only a
 * weak reference is kept, so the validator does not hold the Activity alive.
 */
package jp.obnotia.sscore.adrequest

import android.app.Activity
import android.content.Context
import jp.obnotia.sscore.type.Result
import java.lang.ref.WeakReference

internal class SSCoreActivityStateValidator(context: Context) : SSCoreAdRequestValidation {

    private val activityRef: WeakReference<Activity>? = (context as? Activity)?.let {
        WeakReference(it)
    }

    override fun validate(adRequest: SSCoreAdRequest): Result<Any, Throwable> {
        activityRef?.get()?.let { activity ->
            if (activity.isFinishing || activity.isDestroyed) {
                return Result.failure(SSCoreRuntimeError.ActivityDestroyedException())
            }
        }
        return Result.success()
    }
}
