/*
 * Starts a VIEW intent for a landing page's URI and turns a missing handler into a checked
 * NotLaunchException.
 */
package jp.obnotia.sscore.video.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Opens a landing page in whichever app handles it.
 */
object ExternalAppLauncher {

    class NotLaunchException(message: String, cause: Throwable? = null) : Exception(message, cause)

    @JvmStatic
    @Throws(NotLaunchException::class)
    fun startApp(context: Context, landingPage: LandingPage) {
        /**
         * NEW_TASK is needed when context is not an Activity, such as the application context.
         */
        val intent = Intent(Intent.ACTION_VIEW, landingPage.uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The original exception stays on as the cause.
            throw NotLaunchException("No app opens ${landingPage.uri}", e)
        }
    }
}
