/*
 * Bundles many small callbacks into one class: kind picks a behaviour, and first and second hold
 * the two values that behaviour captured. One instance can therefore stand in for any of the
 * listener, factory and function interfaces listed. Most interface methods cast first, second and
 * their argument to the types their kind expects and forward them to a method on another class.
 * Real work happens only in a few places: the event-store branches that purge over-retried events,
 * load an event batch with its metadata, and delete or report dropped events; the guarded start of
 * app activation tracking; and the handling of an ad load result. Callers must pair an instance's
 * kind and captured values with the method that expects them, because every method casts them
 * unchecked.
 */
package com.google.android.exoplayer2.analytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController
import com.elvovia.ad.AdLoader
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.firestore.core.TransactionRunner
import com.socdm.render.adgeneration.AdBridgingObject
import com.socdm.d.adgeneration.mediation.ADGNativeMediationController
import jp.obnotia.sscore.adrequest.AdClient
import jp.obnotia.sscore.adrequest.SSCoreAdRequest
import jp.obnotia.sscore.cloudconfig.SSCoreCloudConfigLoadable
import jp.obnotia.sscore.region.SSCoreRegionInfo
import jp.obnotia.sscore.sequence.Completable
import jp.obnotia.sscore.tracking.SSCoreTrackingEvent
import jp.obnotia.sscore.tracking.SSCoreTrackingEventCompletionListener
import jp.obnotia.sscore.type.Optional
import jp.obnotia.sscore.type.Result
import jp.obnotia.sscore.userconsent.SSCoreUserConsentManager
import net.nend.android.NendAdNative
import transport.store.EventStore
import transport.store.PersistedEvent
import transport.store.EventMetadata
import transport.store.StoreFunction
import transport.event.EventQuery
import transport.logging.FailureReason
import transport.priority.EventPriority
import transport.scheduling.EventCleanupTask
import transport.sync.CriticalSection
import app.net.ActivateAppTracker
import app.sdk.SdkSettings
import app.sdk.UserSettings
import app.sdk.TaskRunnable
import app.dispatch3.DispatchRunnable
import adg.bridge.AdTemplateListener
import adg.bridge.AdResultWrapper
import adg.bridge.ResultPoster
import adg.bridge.ErrorHandler
import belvera.CrashReporter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/**
 * Shared callback whose behaviour is selected by [kind], using [first] and [second] as captured values.
 */
class q(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : ListenerSet.Event<Any>, DefaultTrackSelector.TrackInfo.Factory<Nothing>, OnCompleteListener<Any>,
    com.mbridge.msdk.config.component.load.downloader.database.c_2.a_2, AdBridgingObject.OnProgressListener,
    CriticalSection<Any?>, StoreFunction<Any, Any?>, Result.Action, com.elvovia.ad.internal.context.b_2,
    com.elvovia.ad.internal.context.p, AdBridgingObject.OnLoadResourcesListener, Optional.Consumer<Any>,
    SSCoreTrackingEventCompletionListener, net.nend.android.w.g.b_2, net.nend.android.q.d, net.nend.android.q.g,
    com.elvovia.ad.internal.context.j, OnFailureListener, SSCoreCloudConfigLoadable.Completable {

    /**
     * Any kind other than 24 or 25 takes the last branch, so first, second and input must then be
     * a p.g, a Context and an i.d.
     */
    override fun a_6(input: Any?): Any? = when (kind) {
        24 -> net.nend.android.p.d.h(first as net.nend.android.p.d, second as Context, input as net.nend.android.e.a_2)
        25 -> net.nend.android.p.d.a_2.b(first as String, second as Bitmap, input as Bitmap)
        else -> net.nend.android.p.g.d(first as net.nend.android.p.g, second as Context, input as net.nend.android.i.d)
    }

    /**
     * Ignores kind. A non-null tag such as "ad1" becomes the prefix "ad1 ", and a null tag gives
     * an empty prefix. The loader, "impression", the prefix and 21 go to androidx.transition.a_2,
     * and sendImpressions receives its result.
     */
    override fun accept(value: Any) {
        val loader = first as com.socdm.d.adgeneration.f
        val tag = second as String?
        val bridge = value as AdBridgingObject
        val prefix = if (tag != null) tag + " " else ""
        bridge.sendImpressions(tag, androidx.transition.a_2(loader, "impression", prefix, 21))
    }

    override fun apply(input: Any): Any? {
        when (kind) {
            // Runs the captured SQL first. It then counts events with num_attempts >= 16 per
            // transport_name and records each count as dropped for MAX_RETRIES_REACHED before
            // deleting those rows; counting after the delete would find nothing.
            13 -> {
                val store = first as EventStore
                val statement = second as String
                val database = input as SQLiteDatabase
                database.compileStatement(statement).execute()
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null,
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        store.recordLogEventDropped(count.toLong(), FailureReason.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if recording a drop
                    // throws.
                    cursor.close()
                }
                // Uses the same >= 16 threshold as the count above, so the rows deleted match the
                // ones reported.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                // Loads one batch of at most loadBatchSize events for the query, together with
                // their metadata.
                val store = first as EventStore
                val query = second as EventQuery
                val database = input as SQLiteDatabase
                val config = store.config
                // The query's own priority is loaded first. The list must be mutable, because
                // addAll and iterator.set modify it.
                val events = store.loadEvents(database, query, config.loadBatchSize)
                for (priority in EventPriority.values()) {
                    if (priority != query.priority) {
                        // Each other priority, in EventPriority declaration order, gets only the
                        // room left. With a batch size of 200 and 150 events loaded, the next
                        // priority is asked for 50, and once 200 are held the loop stops.
                        val remaining = config.loadBatchSize - events.size
                        if (remaining <= 0) {
                            break
                        }
                        events.addAll(store.loadEvents(database, query.withPriority(priority), remaining))
                    }
                }
                val metadataByEvent = HashMap<Long, MutableSet<EventMetadata>>()
                // Builds a selection such as event_id IN (4,7,9), with a comma after every id but
                // the last, so one query fetches metadata for all loaded events.
                val selection = StringBuilder("event_id IN (")
                for (index in 0 until events.size) {
                    selection.append((events[index] as PersistedEvent).id)
                    if (index < events.size - 1) {
                        selection.append(',')
                    }
                }
                selection.append(')')
                val cursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    selection.toString(), null, null, null, null,
                )
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        // Groups metadata rows by event id and creates each set on the first row
                        // for that id.
                        var metadata = metadataByEvent[eventId]
                        if (metadata == null) {
                            metadata = HashSet()
                            metadataByEvent[eventId] = metadata
                        }
                        metadata.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                // Works in place and keeps the list order. Each event that has metadata rows is
                // replaced by a copy whose event carries those name/value pairs, with the same id
                // and context. Events without rows stay as loaded.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next() as PersistedEvent
                    val eventId = event.id
                    if (!metadataByEvent.containsKey(eventId)) {
                        continue
                    }
                    val builder = event.event.toBuilder()
                    for (metadata in metadataByEvent[eventId]!!) {
                        builder.addMetadata(metadata.name, metadata.value)
                    }
                    val context = event.context
                    val built = builder.build()
                    iterator.set(PersistedEvent(eventId, context, built))
                }
                return events
            }
        }
    }

    /**
     * Starts app activation tracking only when settings is non-null with g true and the user
     * auto-logging value is true. Every stage checks CrashReporter first and hands any Throwable
     * to it, so a disabled or failing part skips the rest instead of throwing.
     */
    fun startTrackingIfEnabled() {
        val settings = first as com.facebook.internal.w_2?
        val appId = second as String
        if (!CrashReporter.isDisabled(ActivateAppTracker::class.java)) {
            try {
                var enabled = false
                val featureOn = settings != null && settings.g
                if (!CrashReporter.isDisabled(UserSettings::class.java)) {
                    try {
                        UserSettings.INSTANCE.initialize()
                        // enabled stays false if UserSettings is disabled or if its initialization
                        // or read throws.
                        enabled = UserSettings.autoLogging.getValue()
                    } catch (e: Throwable) {
                        CrashReporter.handleThrowable(UserSettings::class.java, e)
                    }
                }
                if (featureOn && enabled) {
                    val tracker = ActivateAppTracker.INSTANCE
                    if (!CrashReporter.isDisabled(tracker)) {
                        try {
                            // The started flag limits dispatch to one DispatchRunnable(appId, 2)
                            // on the SDK executor for as long as the flag stays true.
                            if (!ActivateAppTracker.started) {
                                ActivateAppTracker.started = true
                                SdkSettings.getExecutor().execute(DispatchRunnable(appId, 2))
                            }
                        } catch (e: Throwable) {
                            CrashReporter.handleThrowable(tracker, e)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashReporter.handleThrowable(ActivateAppTracker::class.java, e)
            }
        }
    }

    /**
     * Kind 5 passes the captured IntArray to the matching DefaultTrackSelector helper, and any
     * other kind passes a nullable String. The result is cast to List<Nothing> to fit the
     * Factory<Nothing> signature.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(rendererIndex: Int, group: TrackGroup, formatSupport: IntArray): List<Nothing> = when (kind) {
        5 -> DefaultTrackSelector.b(
            first as DefaultTrackSelector.Parameters, second as IntArray, rendererIndex, group, formatSupport,
        )
        else -> DefaultTrackSelector.e(
            first as DefaultTrackSelector.Parameters, second as String?, rendererIndex, group, formatSupport,
        )
    } as List<Nothing>

    override fun execute(): Any? {
        when (kind) {
            11 -> {
                val task = first as EventCleanupTask
                val eventIds = second as Iterable<*>
                val store = task.eventStore as EventStore
                // Builds the DELETE only when there is at least one id, so an empty iterable runs
                // no SQL.
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toInClause(eventIds)
                    store.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                // Reads each map entry as a transport name and an Int count, and records it as
                // dropped for INVALID_PAYLOD on the task's reporter, which must be an EventStore.
                val task = first as EventCleanupTask
                for (entry in (second as HashMap<*, *>).entries) {
                    val reporter = task.reporter
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    (reporter as EventStore).recordLogEventDropped(count, FailureReason.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }

    /**
     * Kinds 0 to 4 forward the event time, the captured value and the listener to
     * DefaultAnalyticsCollector. Every other kind goes to AdClient.a with a Completable and an
     * SSCoreAdRequest.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            0 -> DefaultAnalyticsCollector.h0(first as AnalyticsListener.EventTime, second as List<*>, listener as AnalyticsListener)
            1 -> DefaultAnalyticsCollector.R(first as AnalyticsListener.EventTime, second as Tracks, listener as AnalyticsListener)
            2 -> DefaultAnalyticsCollector.w(first as AnalyticsListener.EventTime, second as DeviceInfo, listener as AnalyticsListener)
            3 -> DefaultAnalyticsCollector.W(first as AnalyticsListener.EventTime, second as Metadata, listener as AnalyticsListener)
            4 -> DefaultAnalyticsCollector.E(first as AnalyticsListener.EventTime, second as VideoSize, listener as AnalyticsListener)
            else -> AdClient.a(first as Completable, second as SSCoreAdRequest, listener)
        }
    }

    /**
     * Kind 7 pairs the runner with a captured Task, and any other kind pairs it with a
     * Transaction; both pass on the completed task.
     */
    override fun onComplete(task: Task<Any>) {
        when (kind) {
            7 -> TransactionRunner.c(first as TransactionRunner, second as Task<*>, task)
            else -> TransactionRunner.a(first as TransactionRunner, second as Transaction, task)
        }
    }

    /**
     * Ignores kind, like the callbacks after onLoaded. The failure goes to
     * SignalCredentialStateController.h with the captured executor and callback.
     */
    override fun onFailure(e: Exception) {
        SignalCredentialStateController.h(e, first as Executor, second as CredentialManagerCallback<*, *>)
    }

    /**
     * On success the bridge is stored in loader.g, the wrapper's b() goes to the ad params' b, and
     * a ResultPoster is posted. The early return keeps the failure steps from also running.
     */
    override fun onLoaded(result: Result<*>) {
        val loader = first as com.socdm.d.adgeneration.f
        val listener = second as AdTemplateListener
        val handler = loader.i
        val adLoadable = loader.a
        if (result.data.isPresent()) {
            val bridge = result.data.forced() as AdBridgingObject
            loader.g = Optional.of(bridge)
            val wrapper = AdResultWrapper(bridge)
            adLoadable.getAdParams().b(wrapper.b())
            handler.post(ResultPoster(1, listener, wrapper))
            return
        }
        // On failure the error, if present, goes to ErrorHandler(loader, 3), the ad params' a()
        // runs, and a TaskRunnable(listener, 10) is posted. Both paths reach the listener through
        // loader.i's post rather than a direct call.
        result.error.ifPresent(ErrorHandler(loader, 3))
        adLoadable.getAdParams().a()
        handler.post(TaskRunnable(listener, 10))
    }

    override fun onProgress(message: String, value: Optional<*>) {
        (first as ADGNativeMediationController).a(second as String, message, value)
    }

    override fun a() {
        com.elvovia.ad.internal.context.d.a(
            first as com.elvovia.ad.internal.context.b_2,
            second as com.elvovia.ad.internal.context.h,
        )
    }

    override fun onComplete(error: Optional<*>) {
        AdBridgingObject.a(first as AdBridgingObject.OnProgressListener, second as SSCoreTrackingEvent, error)
    }

    override fun a(context: com.elvovia.ad.internal.context.h) {
        (first as AdLoader).a(second as com.elvovia.ad.h, context)
    }

    /**
     * Passes the region captured in second and the consent result to SSCoreUserConsentManager.a.
     */
    override fun onComplete(result: Result<*>) {
        SSCoreUserConsentManager.a(first as SSCoreUserConsentManager, second as SSCoreRegionInfo, result)
    }

    override fun a(signal: com.elvovia.ad.internal.context.s) {
        (first as AdLoader).b(second as AdLoader.CollectSignalCallback, signal)
    }

    override fun a(entry: com.mbridge.msdk.config.component.load.downloader.database.b_2) {
        com.mbridge.msdk.config.component.load.downloader.core.g.a(
            first as com.mbridge.msdk.config.component.load.downloader.core.g,
            second as CountDownLatch,
            entry,
        )
    }

    /**
     * The image must be a Bitmap; a null image fails this cast.
     */
    override fun a(image: Any?) {
        net.nend.android.c.b_2.d(first as net.nend.android.c.b_2, second as NendAdNative.Callback, image as Bitmap)
    }

    /**
     * url must be a String. The captured instance, the context, the url and the error are
     * forwarded to b_2.e.
     */
    override fun a(url: Any?, e: Exception) {
        net.nend.android.c.b_2.e(first as net.nend.android.c.b_2, second as Context, url as String, e)
    }
}
