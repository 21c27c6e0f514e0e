/*
 * Runs one of many small actions chosen by an integer kind, applied to a target object that is
 * cast to the type that action expects. A caller must pair each kind with a target of the matching
 * type, or the cast throws a ClassCastException when the task runs. Most kinds hand the target to
 * a single call. Several kinds wrap their work in CrashReporter checks. Kind 6 is the largest: it
 * turns a request's app-event parameters into CAPI event maps, adds them to the shared
 * CapiState.transformedEvents queue, and POSTs one batch of at most ten events to the endpoint
 * built from CapiState.credentials.
 */
package app.dispatch3

import ad.view.OrdinalHelper
import adrequest.AdRequest
import android.app.Activity
import android.content.Context
import android.os.HandlerThread
import android.view.View
import android.webkit.WebView
import capi.CapiState
import capi.DataField
import capi.EventParam
import capi.EventType
import capi.Mappings
import capi.ParamKind
import capi.ResponseHandler
import client.ConnectionHolder
import client.Refresher
import client.ServiceBinding
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.facebook.internal.k0_2
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.ironsource.adapters.aps.banner.APSBannerAdapter
import com.socdm.render.adgeneration.ADGConsts
import com.socdm.d.adgeneration.nativead.ADGNativeAdController
import com.socdm.d.adgeneration.nativead.ADGNativeAdLoader
import com.socdm.d.adgeneration.utils.AppProcessUtils
import com.socdm.d.adgeneration.utils.LogUtils
import com.socdm.d.adgeneration.utils.Viewability
import belvera.CrashReporter
import errors.ErrorFormat
import events.EventQueue
import events.FlushReason
import executor.TaskExecutor
import jobs.JobHolder
import jp.obnotia.sscore.timer.SSCoreScheduledTimer
import jp.obnotia.sscore.type.Optional
import jp.obnotia.sscore.type.Result
import jp.obnotia.sscore.vast.VastLoadable
import jp.obnotia.sscore.vast.VastLoader
import jp.obnotia.sscore.video.adg.SSCoreVideoPlayerView
import logging.LogWriter
import net.nend.android.NendAdNativeClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import privacy.SensitiveViews
import queue.QueuedTask
import scheduling.SerialExecutor
import session.SessionState
import suggestions.ClickListenerAttacher
import suggestions.ViewHierarchy
import suggestions.ViewScanner
import tracking.Tracker
import viewtools.ViewHelper
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.ref.Reference
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException

/**
 * Both properties are fixed at construction, so one instance always performs the same action on
 * the same target each time it is run; any kind above 28 falls to the ServiceBinding branch.
 */
class DispatchRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    /**
     * Every branch returns early or falls through without rethrowing, except where a cast fails or
     * an unguarded call throws.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val target = target as TokenHolder
                target.clear()
            }
            1 -> {
                // The holder's executor is cast twice, first to TaskExecutor and then to
                // SerialExecutor, so it must implement both for this branch to work.
                val holder = target as JobHolder
                val executor = holder.executor as TaskExecutor
                (executor as SerialExecutor).execute(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.o_2(holder, 9)
                )
            }
            2 -> {
                com.vungle.ads.internal.omsdk.c_2.a(target as com.vungle.ads.internal.omsdk.c_2)
            }
            3 -> {
                val reason = target as FlushReason
                // The flush is skipped entirely while CrashReporter reports EventQueue as
                // crashing. Any Throwable from the flush is passed to CrashReporter instead of
                // escaping run().
                if (!CrashReporter.isCrashing(EventQueue::class.java)) {
                    try {
                        EventQueue.flush(reason)
                    } catch (e: Throwable) {
                        CrashReporter.handle(EventQueue::class.java, e)
                    }
                }
            }
            4 -> {
                val timer = target as SSCoreScheduledTimer
                // If d holds no task, unwrap throws NotPresentException, which is swallowed. In
                // both cases the three fields below are reset, so the timer ends empty whether or
                // not anything ran.
                try {
                    (timer.d.unwrap() as Runnable).run()
                } catch (e: Optional.NotPresentException) {
                    // no task was scheduled
                }
                timer.b = Optional.empty()
                timer.c = Optional.empty()
                timer.d = Optional.empty()
            }
            5 -> {
                VastLoader.a(target as VastLoadable.OnVastLoadListener)
            }
            6 -> {
                val request = target as GraphRequest
                val graphPath = request.graphPath
                // The path must split into exactly two parts: "a/b" gives two parts and continues,
                // while "a" or "a/b/c" is rejected and logged in the final else.
                val pathComponents = graphPath?.split("/")
                if (pathComponents != null && pathComponents.size == 2) {
                    // Reading credentials before they are set throws
                    // UninitializedPropertyAccessException. The return then ends the whole run():
                    // nothing is queued and nothing is sent.
                    val url = try {
                        CapiState.credentials.baseUrl + "/capi/" + CapiState.credentials.datasetId + "/events"
                    } catch (e: UninitializedPropertyAccessException) {
                        LogWriter.log(
                            LoggingBehavior.DEVELOPER_ERRORS, "CAPITransformerWebRequests",
                            "\n Credentials not initialized Error when logging: \n%s", e
                        )
                        return
                    }
                    val params = request.parameters
                    // Stays null when there are no parameters or the event type is OTHER. In that
                    // case the queue is neither changed nor flushed on this call.
                    var events: List<Map<String, Any>>? = null
                    if (params != null) {
                        val parameters = k0_2.g(params).toMutableMap()
                        // Putting custom_events into the same map lets the key loop below handle
                        // it like any other parameter.
                        parameters["custom_events"] = request.customEvents as Any
                        // Builds one "key : value" line per parameter, using the platform line
                        // separator, for the debug log only.
                        val builder = StringBuilder()
                        for (key in parameters.keys) {
                            builder.append(key)
                            builder.append(" : ")
                            builder.append(parameters[key])
                            builder.append(System.getProperty("line.separator"))
                        }
                        LogWriter.log(
                            LoggingBehavior.APP_EVENTS, "CAPITransformerWebRequests",
                            "\nGraph Request data: \n\n%s \n\n", builder
                        )
                        val userData = LinkedHashMap<String, Any>()
                        val appData = LinkedHashMap<String, Any>()
                        val customEventList = ArrayList<Map<String, Any>>()
                        val restOfData = LinkedHashMap<String, Any>()
                        // The "event" value picks the type. Only the two exact strings below
                        // produce an event; anything else becomes OTHER, which skips all
                        // conversion.
                        val eventName = parameters["event"] as String
                        val eventType = if (eventName == "MOBILE_APP_INSTALL") {
                            EventType.MOBILE_APP_INSTALL
                        } else if (eventName == "CUSTOM_APP_EVENTS") {
                            EventType.CUSTOM
                        } else {
                            EventType.OTHER
                        }
                        if (eventType != EventType.OTHER) {
                            for ((key, value) in parameters) {
                                // Linear search of DataField by raw value. Keys with no field go
                                // to the else branch below, which handles processing options and
                                // custom events.
                                val field = DataField.values().firstOrNull { it.rawValue == key }
                                if (field != null) {
                                    val mapping = Mappings.topLevelFields[field]
                                    if (mapping != null) {
                                        // section ordinal 0 is user data, 1 is app data
                                        when (mapping.section.ordinal) {
                                            // For USER_DATA the value is a JSON string, and its
                                            // entries are merged into userData. If parsing fails,
                                            // the error is logged and that key adds nothing.
                                            0 -> if (field == DataField.USER_DATA) {
                                                try {
                                                    userData.putAll(k0_2.g(JSONObject(value as String)))
                                                } catch (e: JSONException) {
                                                    LogWriter.log(
                                                        LoggingBehavior.APP_EVENTS,
                                                        "AppEventsConversionsAPITransformer",
                                                        "\n transformEvents JSONException: \n%s\n%s", value, e
                                                    )
                                                }
                                            } else {
                                                val userMapping = Mappings.topLevelFields[field]
                                                if (userMapping != null) {
                                                    val fieldKey = userMapping.key
                                                    // A mapping key of 0 means the field is not copied
                                                    // into userData.
                                                    if (fieldKey != 0) {
                                                        userData[com.mbridge.msdk.advanced.signal.c_2.a(fieldKey)] = value
                                                    }
                                                }
                                            }
                                            1 -> {
                                                val appMapping = Mappings.topLevelFields[field]
                                                if (appMapping != null) {
                                                    val fieldKey = appMapping.key
                                                    if (fieldKey != 0) {
                                                        // Same rule as for user data: a mapping key of 0
                                                        // skips the field, otherwise the value is stored in
                                                        // appData under the computed name.
                                                        appData[com.mbridge.msdk.advanced.signal.c_2.a(fieldKey)] = value
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    val isCustomEvents = key == "custom_events"
                                    val isString = value is String
                                    // This condition is false only when the event is CUSTOM, the
                                    // key is custom_events and the value is a String. Every other
                                    // unmapped key goes through the processing-option filter.
                                    if (eventType != EventType.CUSTOM || !isCustomEvents || !isString) {
                                        // only data processing options are kept from the remaining keys
                                        var matched = 0
                                        // Scans candidates 1 to 3 for a matching name. For
                                        // example, the key "data_processing_options_state" matches
                                        // candidate 3 and is kept in restOfData, while an unknown
                                        // key leaves matched at 0 and is dropped.
                                        for (candidate in OrdinalHelper.ordinals(3)) {
                                            val name = when (candidate) {
                                                1 -> "data_processing_options"
                                                2 -> "data_processing_options_country"
                                                3 -> "data_processing_options_state"
                                                else -> throw NullPointerException()
                                            }
                                            if (name == key) {
                                                matched = candidate
                                                break
                                            }
                                        }
                                        if (matched != 0) {
                                            restOfData[key] = value
                                        }
                                    } else {
                                        val appEvents = value as String
                                        val parsedEvents = ArrayList<Map<String, Any>>()
                                        // One JSON error anywhere in the custom_events string
                                        // marks the whole parse as failed. In that case no custom
                                        // events come from this request, even if some entries
                                        // parsed.
                                        val parseFailed = try {
                                            val rawEvents = k0_2.f(JSONArray(appEvents))
                                            for (raw in rawEvents) {
                                                parsedEvents.add(k0_2.g(JSONObject(raw as String)))
                                            }
                                            false
                                        } catch (e: JSONException) {
                                            LogWriter.log(
                                                LoggingBehavior.APP_EVENTS, "AppEventsConversionsAPITransformer",
                                                "\n transformEvents JSONException: \n%s\n%s", appEvents, e
                                            )
                                            true
                                        }
                                        var convertedEvents: ArrayList<Map<String, Any>>? = null
                                        if (!parseFailed && parsedEvents.isNotEmpty()) {
                                            convertedEvents = ArrayList()
                                            for (event in parsedEvents) {
                                                val customData = LinkedHashMap<String, Any>()
                                                val converted = LinkedHashMap<String, Any>()
                                                // A parameter is converted only if its name matches
                                                // an EventParam and that param has an entry in
                                                // customEventFields; all others are silently
                                                // dropped.
                                                for (paramName in event.keys) {
                                                    val param = EventParam.values().firstOrNull { it.rawValue == paramName }
                                                    val paramMapping = Mappings.customEventFields[param]
                                                    if (param != null && paramMapping != null) {
                                                        val targetField = paramMapping.target
                                                        val paramKind = paramMapping.kind
                                                        // A non-null kind means the value belongs in
                                                        // custom_data, but only the CUSTOM_DATA kind is
                                                        // written there. Values with any other non-null kind
                                                        // are discarded.
                                                        if (paramKind != null) {
                                                            if (paramKind == ParamKind.CUSTOM_DATA) {
                                                                val targetName = targetField.rawValue
                                                                customData[targetName] =
                                                                    Mappings.normalizeValue(event[paramName] as Any, paramName) as Any
                                                            }
                                                        } else {
                                                            // With no kind, only EVENT_NAME and EVENT_TIME are
                                                            // copied to the top level of the converted event;
                                                            // other params in this group add nothing.
                                                            try {
                                                                val targetName = targetField.rawValue
                                                                if (param == EventParam.EVENT_NAME && event[paramName] as String? != null) {
                                                                    var name = event[paramName] as String
                                                                    // Names listed in standardEventNames are replaced by
                                                                    // their mapped raw value, and a listed name whose
                                                                    // mapping is null becomes an empty string. Unlisted
                                                                    // names pass through unchanged.
                                                                    if (Mappings.standardEventNames.containsKey(name)) {
                                                                        name = Mappings.standardEventNames[name]?.rawValue ?: ""
                                                                    }
                                                                    converted[targetName] = name
                                                                } else if (param == EventParam.EVENT_TIME && event[paramName] as Int? != null) {
                                                                    converted[targetName] =
                                                                        Mappings.normalizeValue(event[paramName] as Any, paramName) as Any
                                                                }
                                                            } catch (e: ClassCastException) {
                                                                // For example, an event time that is not an Int
                                                                // throws here. That one parameter is logged and
                                                                // skipped while the loop continues with the event's
                                                                // other keys.
                                                                LogWriter.log(
                                                                    LoggingBehavior.APP_EVENTS,
                                                                    "AppEventsConversionsAPITransformer",
                                                                    "\n transformEvents ClassCastException: \n %s ",
                                                                    ErrorFormat.describe(e)
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                                // custom_data is added only when at least one value
                                                // reached it, so events without custom values carry
                                                // no empty map.
                                                if (customData.isNotEmpty()) {
                                                    converted["custom_data"] = customData
                                                }
                                                convertedEvents.add(converted)
                                            }
                                        }
                                        if (convertedEvents != null) {
                                            customEventList.addAll(convertedEvents)
                                        }
                                    }
                                }
                            }
                        }
                        if (eventType != EventType.OTHER) {
                            val installTimestamp = parameters["install_timestamp"]
                            // Every outgoing event shares these fields: action_source "app", the
                            // user and app data maps, and any data_processing_options keys that
                            // were kept.
                            val commonData = LinkedHashMap<String, Any>()
                            commonData["action_source"] = "app"
                            commonData["user_data"] = userData
                            commonData["app_data"] = appData
                            commonData.putAll(restOfData)
                            events = when (eventType) {
                                // An install event is built only when install_timestamp is
                                // present; without it, events stays null and nothing is sent.
                                EventType.MOBILE_APP_INSTALL -> if (installTimestamp != null) {
                                    val installEvent = LinkedHashMap<String, Any>()
                                    installEvent.putAll(commonData)
                                    installEvent["event_name"] = "MobileAppInstall"
                                    installEvent["event_time"] = installTimestamp
                                    listOf(installEvent)
                                } else {
                                    null
                                }
                                EventType.CUSTOM -> if (customEventList.isNotEmpty()) {
                                    val merged = ArrayList<Map<String, Any>>()
                                    for (customEvent in customEventList) {
                                        val combined = LinkedHashMap<String, Any>()
                                        // Custom-event fields are copied after the common data, so
                                        // a key present in both takes the custom event's value.
                                        combined.putAll(commonData)
                                        combined.putAll(customEvent)
                                        merged.add(combined)
                                    }
                                    merged
                                } else {
                                    null
                                }
                                else -> null
                            }
                        }
                    }
                    // Here events is never empty, so after addAll the queue holds at least one
                    // entry and batchSize is at least 1.
                    if (events != null) {
                        CapiState.transformedEvents.addAll(events)
                        // keep at most 1000 pending events, dropping the oldest
                        val overflow = Math.max(0, CapiState.transformedEvents.size - 1000)
                        if (overflow > 0) {
                            CapiState.transformedEvents =
                                CapiState.transformedEvents.drop(overflow) as MutableList<Map<String, Any>>
                        }
                        // send at most 10 events per request
                        val batchSize = Math.min(CapiState.transformedEvents.size, 10)
                        val batch = CapiState.transformedEvents.slice(IntRange(0, batchSize - 1))
                        // The batch leaves the shared queue before the request is made. Whether it
                        // returns depends on ResponseHandler, which receives the batch.
                        CapiState.transformedEvents.subList(0, batchSize).clear()
                        val payload = LinkedHashMap<String, Any?>()
                        // The body is a JSON object holding the batch as a "data" array, together
                        // with the access key from the credentials.
                        payload["data"] = JSONArray(batch)
                        payload["accessKey"] = CapiState.credentials.accessKey
                        val body = JSONObject(payload).toString()
                        val headers = mapOf("Content-Type" to "application/json")
                        val handler = ResponseHandler(batch)
                        var connection: HttpURLConnection? = null
                        try {
                            connection = URL(url).openConnection() as HttpURLConnection
                            connection.requestMethod = "POST"
                            for (key in headers.keys) {
                                connection.setRequestProperty(key, headers[key])
                            }
                            // Evaluates to true because the method was just set to POST, which
                            // allows the body to be written.
                            connection.doOutput =
                                connection.requestMethod == "POST" || connection.requestMethod == "PUT"
                            // Only a 60-second connect timeout is set; reading the response uses
                            // the connection's default.
                            connection.connectTimeout = 60000
                            val outputStream = BufferedOutputStream(connection.outputStream)
                            val writer = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
                            writer.write(body)
                            writer.flush()
                            writer.close()
                            outputStream.close()
                            val responseBuilder = StringBuilder()
                            // The response body is read only when the status code is listed in
                            // acceptedCodes. Otherwise an empty string is logged and passed to the
                            // handler along with the code.
                            if (CapiState.acceptedCodes.contains(connection.responseCode)) {
                                BufferedReader(InputStreamReader(connection.inputStream, "UTF-8")).use { reader ->
                                    while (true) {
                                        val line = reader.readLine() ?: break
                                        responseBuilder.append(line)
                                    }
                                }
                            }
                            val response = responseBuilder.toString()
                            LogWriter.log(
                                LoggingBehavior.APP_EVENTS, "CAPITransformerWebRequests",
                                "\nResponse Received: \n%s\n%s", response, connection.responseCode
                            )
                            // The handler gets both the response text and the status code, so it
                            // can react to non-accepted codes.
                            handler.invoke(response, connection.responseCode)
                        } catch (e: UnknownHostException) {
                            LogWriter.log(
                                LoggingBehavior.APP_EVENTS, "CAPITransformerWebRequests",
                                "Connection failed, retrying: \n%s", e.toString()
                            )
                            // An unresolved host is reported to the handler as status 503 with no
                            // response. Other IO errors are only logged, and the handler is not
                            // invoked for them.
                            handler.invoke(null, 503)
                        } catch (e: IOException) {
                            LogWriter.log(
                                LoggingBehavior.DEVELOPER_ERRORS, "CAPITransformerWebRequests",
                                "Send to server failed: \n%s", e.toString()
                            )
                        } finally {
                            // Runs after success or any caught failure, so the connection is
                            // released on every path after it was opened.
                            connection?.disconnect()
                        }
                    }
                } else {
                    LogWriter.log(
                        LoggingBehavior.DEVELOPER_ERRORS, "CAPITransformerWebRequests",
                        "\n GraphPathComponents Error when logging: \n%s", request
                    )
                }
            }
            7 -> {
                val activity = target as ApsInterstitialActivity
                // The view is hidden while the activity's c() returns true, and shown otherwise.
                activity.findViewById<View>(2131362761).visibility =
                    if (activity.c()) View.INVISIBLE else View.VISIBLE
            }
            8 -> {
                val tracker = target as Tracker
                // Same guard pattern as the flush branch: skipped while Tracker is marked as
                // crashing, and any Throwable is passed to CrashReporter.
                if (!CrashReporter.isCrashing(Tracker::class.java)) {
                    try {
                        tracker.update()
                    } catch (e: Throwable) {
                        CrashReporter.handle(Tracker::class.java, e)
                    }
                }
            }
            9 -> {
                (target as HandlerThread).quit()
            }
            10 -> {
                val request = target as AdRequest
                // Always reports a failure with COMMUNICATION_ERROR to the request's listener; no
                // request is attempted here.
                request.listener.onResult(Result.failure(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR))
            }
            11 -> {
                com.vungle.ads.internal.session.b_2.b(target as com.vungle.ads.internal.session.b_2)
            }
            // Kinds 11 through 21, and 23 through 25 below, each pass the target to a single call
            // on its own type and keep no state here.
            12 -> {
                com.vungle.ads.internal.ui.z_2.a(true, target as com.vungle.ads.internal.ui.z_2)
            }
            13 -> {
                net.nend.android.l.a_2.d(target as NendAdNativeClient.Callback)
            }
            14 -> {
                (target as com.elvovia.ad.internal.context.r).a()
            }
            15 -> {
                SsMediaSource.a(target as SsMediaSource)
            }
            16 -> {
                com.vungle.ads.internal.ui.view.g.a(target as com.vungle.ads.internal.ui.view.g)
            }
            17 -> {
                (target as com.elvovia.ad.internal.fullscreen.a_2).a()
            }
            18 -> {
                (target as ADGNativeAdController).b()
            }
            19 -> {
                ADGNativeAdLoader.a(target as ADGNativeAdLoader)
            }
            20 -> {
                SSCoreVideoPlayerView.a(target as SSCoreVideoPlayerView)
            }
            21 -> {
                (target as com.elvovia.ad.internal.movie.a_2).a()
            }
            22 -> {
                val checker = target as com.socdm.d.adgeneration.utils.c_2
                val viewability: Viewability = checker.d
                // Continues only when b, the Viewability's c and its view reference b all exist.
                // If any is missing, the branch ends at the final "handler == null" log.
                if (checker.b != null && viewability.c != null) {
                    val viewRef: Reference<*>? = viewability.b
                    if (viewRef != null) {
                        // A cleared reference only logs and returns, without calling stop(),
                        // unlike the missing-context and background cases below.
                        if (viewRef.get() == null) {
                            LogUtils.d("Viewability view == null")
                            return
                        }
                        val context: Context? = viewability.a
                        if (context == null) {
                            LogUtils.d("Viewability mContext == null")
                            viewability.stop()
                            return
                        }
                        // Stops viewability tracking when the app is in the background, so the
                        // check is not re-posted.
                        if (!AppProcessUtils.isForeground(context)) {
                            LogUtils.d("Viewability will stop because the app is not in the foreground.")
                            viewability.stop()
                            return
                        }
                        // Re-posts c via b, so the check repeats only while the view, the context
                        // and foreground state all hold.
                        checker.b.post(checker.c)
                        return
                    }
                }
                LogUtils.d("Viewability handler == null")
            }
            23 -> {
                (target as com.elvovia.ad.internal.time.c_2).a()
            }
            24 -> {
                com.elvovia.ad.internal.view.o_2.a(target as WebView)
            }
            25 -> {
                APSBannerAdapter.a(target as APSBannerAdapter)
            }
            26 -> {
                val scanner = target as ViewScanner
                val activityRef = scanner.activityRef
                // Skipped while ViewScanner is marked as crashing. Exceptions from the scan are
                // swallowed by the inner catch, so only other Throwables reach CrashReporter.
                if (!CrashReporter.isCrashing(ViewScanner::class.java)) {
                    try {
                        try {
                            // Both the root view and the activity come from the same weak
                            // reference, and nothing is scanned if either is null.
                            val rootView = ViewHelper.getRootView(activityRef.get() as Activity?)
                            val activity = activityRef.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (view in ViewHierarchy.getClickableViews(rootView)) {
                                    // Views flagged by SensitiveViews are skipped and never get a
                                    // listener.
                                    if (SensitiveViews.isSensitive(view)) {
                                        continue
                                    }
                                    val text = ViewHierarchy.getText(view)
                                    // only views with short, non-empty text get a listener
                                    if (text.length > 0 && text.length <= 300) {
                                        ClickListenerAttacher.attach(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // scanning is best effort
                        }
                    } catch (e: Throwable) {
                        CrashReporter.handle(ViewScanner::class.java, e)
                    }
                }
            }
            27 -> {
                val holder = target as ConnectionHolder
                val job = holder.job
                if (job != null) {
                    // job.j() runs only while the session is neither closed nor released.
                    val state = job.u as SessionState
                    if (!state.closed && !state.released) {
                        job.j()
                    }
                }
                // The listener is cleared on every path, even when there is no job.
                holder.listener = null
            }
            28 -> {
                (target as Refresher).refresh()
            }
            else -> {
                // Any kind not listed above lands here, so the target must be a ServiceBinding.
                // Its service's executor is given a QueuedTask built with the service and 13.
                val service = (target as ServiceBinding).service
                service.executor.post(QueuedTask(service, 13))
            }
        }
    }

}
