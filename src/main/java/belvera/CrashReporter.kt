/*
 * Records objects whose failures were caught, holding them weakly so the set never keeps them
 * alive. recordCrash acts only while enabled is true. It adds the object before checking analytics
 * consent, so isShielded can answer true even when nothing was logged or submitted.
 */
package belvera

import app.dispatch3.AnalyticsManager
import crashlog.CrashCategory
import crashlog.CrashLogger
import crashreport.CrashReports

import java.util.Collections
import java.util.WeakHashMap

class CrashReporter private constructor() {

    companion object {
        @JvmField
        var enabled: Boolean = false

        // Weakly held, so recorded objects can still be garbage collected
        @JvmField
        val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

        @JvmStatic
        fun recordCrash(o: Any, cause: Throwable?) {
            if (enabled) {
                shieldedObjects.add(o)
                if (AnalyticsManager.isReportingEnabled()) {
                    CrashLogger.log(cause)
                    CrashReports.create(cause, CrashCategory.CrashShield).submit()
                }
            }
        }

        @JvmStatic
        fun isShielded(o: Any): Boolean {
            // Lookup goes through the object's own equals and hashCode, so an object equal to a
            // recorded one also counts as shielded.
            return shieldedObjects.contains(o)
        }
    }
}
