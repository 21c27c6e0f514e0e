/*
 * Wraps one object of varying type and forwards interface callbacks and helper calls to it,
 * casting delegate to whatever the called method expects. Each constructor fixes tag, and only
 * accept and openChannel read it to choose between two behaviours. Methods fall into groups that
 * share one delegate kind: an AdRequest for request results, an AdListenerProxy for ad events, a
 * MatroskaExtractor for element callbacks, a ModuleBuilder for serializer registration, a HashMap
 * of EventsState for event bookkeeping and a LinkedHashMap for put and build. A caller must call
 * only the methods matching the delegate it supplied, or the cast throws ClassCastException. The
 * event methods marked synchronized share the instance lock, so they never interleave on one
 * instance.
 */
package app.delegates

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import coil.compose.AsyncImagePainter

import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.mkv.EbmlProcessor
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.dynamic.LifecycleDelegate
import com.google.android.gms.dynamic.OnDelegateCreatedListener
import com.google.android.gms.games.internal.v2.appshortcuts.PlayGamesAppShortcutsActivity
import com.google.android.gms.identitycredentials.RegisterCreationOptionsRequest
import com.google.android.gms.identitycredentials.RegistrationRequest
import com.google.android.gms.identitycredentials.internal.IIdentityCredentialService
import com.google.android.gms.identitycredentials.internal.IdentityCredentialClientImpl
import com.google.android.gms.identitycredentials.internal.`InternalIdentityCredentialClient$registerCreationOptions$1$callback$1`
import com.google.android.gms.identitycredentials.internal.`InternalIdentityCredentialClient$registerCredentials$1$callback$1`
import com.google.android.gms.internal.identity_credentials.zzh
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.mbridge.msdk.advanced.signal.c_2
import com.safedk.android.utils.Logger

import ads.core.AccessTokenAppIdPair
import ads.core.EventIds
import ads.core.EventsState
import ads.core.LoggedEvent
import ads.core.StoredEvents

import ad.core.AdRequestListener
import ad.core.AdvertisingInfoHolder
import ad.core.HttpResponse
// import ad.view.AdWebViewHandler
import adevents.AdEventListener
import adkit.Ad
import adkit.AdListenerProxy
import adkit.AdThreads
import app.dispatch3.ExecutorHolder
import barcode.BarcodeWriter
import bits.BitGrid
import callback.RequestCallback
import belvera.CrashReporter
import definitions.Definition
import di.DefinitionModule
import image.target.ImageTarget
import imagestate.LoadingState
import jsonio.PoolLimits
import jsonio.Pools
import jsonio.StreamReader
import lifecycle.PendingAction
import perf.MetricsBuilder
import perf.PerfMetrics
import request.AdRequest
import serialmodules.ArglessProvider
import serialmodules.ModuleBuilder
import serialmodules.ModuleCollector
import serialmodules.TypeArgumentsProvider
import telemetry.Telemetry
import text.Strings
import util.Results
import viewability.ScreenSize
import writers.VariantWriter

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.nio.channels.FileChannel
import java.util.EnumMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

import jp.lorlevik.fluctsdk.LorlevikErrorCode
import jp.lorlevik.fluctsdk.LorlevikInternalLog
import jp.lorlevik.fluctsdk.shared.fragment.FragmentWrapper

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one [delegate] object and forwards calls to it; [tag] selects the behaviour
 * where a method has more than one.
 */
@Suppress("UNCHECKED_CAST")
class TaggedDelegate : Callback, SuccessContinuation<Void, ModuleInstallResponse>, AdEventListener,
    OnDelegateCreatedListener<LifecycleDelegate>, BarcodeWriter, ModuleCollector, EbmlProcessor,
    OnCompleteListener<Intent>, AdRequestListener, ImageTarget,
    RemoteCall<IdentityCredentialClientImpl, TaskCompletionSource<Any>> {

    /**
     * Set once by a constructor and never changed; the int-only constructor also uses it to pick
     * the delegate's type.
     */
    @JvmField
    val tag: Int

    /**
     * Typed Any, so every forwarding method casts it; the unchecked generic casts to maps or
     * AtomicReference fail only later, when an element is used.
     */
    @JvmField
    val delegate: Any

    /**
     * The caller supplies both parts, so it must pair tag with the delegate that the methods it
     * will call expect.
     */
    constructor(delegate: Any, tag: Int) {
        this.tag = tag
        this.delegate = delegate
    }

    /**
     * Uses tag 23. Because !is also matches null, both a missing service and one of another type
     * throw IllegalStateException here rather than at a later cast.
     */
    constructor(context: Context) {
        tag = 23
        val systemService = context.getSystemService("connectivity")
        if (systemService !is ConnectivityManager) {
            throw IllegalStateException("Cannot resolve ConnectivityManager.")
        }
        delegate = systemService
    }

    /**
     * Picks the delegate from tag alone: 9 gives an empty insertion-ordered map for put and build,
     * 11 a VariantWriter for encode, 17 a DefinitionModule for declare, 19 a MetricsBuilder for
     * buildFunnelEvent and setLabel, and any other tag a plain HashMap such as the event-state
     * methods use.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            9 -> delegate = LinkedHashMap<Any?, Any?>()
            11 -> delegate = VariantWriter(0)
            17 -> delegate = DefinitionModule()
            19 -> {
                val builder = MetricsBuilder()
                builder.pending = null
                delegate = builder
            }
            else -> delegate = HashMap<Any?, Any?>()
        }
    }

    /**
     * Uses tag 24, the form toJson expects; buildFunnelEvent creates one of these for each event
     * it builds.
     */
    constructor(metrics: PerfMetrics) {
        tag = 24
        delegate = metrics
    }

    /**
     * Uses tag 0 and holds a new mutable copy, so later changes to it leave propertyMap.map
     * untouched.
     */
    constructor(propertyMap: PropertyMap) {
        tag = 0
        delegate = propertyMap.map.toMutableMap()
    }

    /**
     * Uses tag 10; setAccessible runs once here, so later reflective reads and writes through this
     * field are not refused for a non-public member.
     */
    constructor(field: Field) {
        tag = 10
        delegate = field
        field.isAccessible = true
    }

    /**
     * Uses tag 12; release later hands this reader's byte buffer to the shared pool.
     */
    constructor(stream: InputStream) {
        tag = 12
        delegate = StreamReader(stream, Charsets.UTF_8)
    }

    /**
     * Logs the group and unit ids through a two-slot vararg array, then lets the AdRequest handle
     * the response. A JSONException raised while handling it is logged and reported as
     * SERVER_ERROR on the request's callback, so a malformed body fails the request instead of
     * escaping to the HTTP layer.
     */
    override fun onSuccess(response: HttpResponse?, advertisingInfoHolder: AdvertisingInfoHolder?) {
        val args = arrayOfNulls<Any>(2)
        val adRequest = delegate as AdRequest
        try {
            args[0] = adRequest.groupId as String?
            args[1] = adRequest.unitId as String?
            LorlevikInternalLog.d("c", "success request g: %s, u: %s", *args)
            adRequest.handleResponse(response)
        } catch (e: JSONException) {
            LorlevikInternalLog.d("c", "invalid json, error: %s", e.toString())
            (adRequest.callback as RequestCallback).onFailed(LorlevikErrorCode.SERVER_ERROR)
        }
    }

    /**
     * Reports SERVER_ERROR for every failure; the response, exception and holder are not
     * inspected, only the ids are logged.
     */
    override fun onError(response: HttpResponse?, exception: Exception?, advertisingInfoHolder: AdvertisingInfoHolder?) {
        val args = arrayOfNulls<Any>(2)
        val adRequest = delegate as AdRequest
        args[0] = adRequest.groupId as String?
        args[1] = adRequest.unitId as String?
        LorlevikInternalLog.d("c", "failed request g: %s, u: %s", *args)
        (adRequest.callback as RequestCallback).onFailed(LorlevikErrorCode.SERVER_ERROR)
    }

    /**
     * Sends the request held in delegate to the bound identity-credential service. Tag 28 treats
     * it as a RegistrationRequest and calls registerCredentials; any other tag treats it as a
     * RegisterCreationOptionsRequest and calls registerCreationOptions. Each callback wraps
     * source, which is how the caller's task gets its outcome.
     */
    override fun accept(client: IdentityCredentialClientImpl, source: TaskCompletionSource<Any>) {
        when (tag) {
            28 -> {
                val request = delegate as RegistrationRequest
                val callback = `InternalIdentityCredentialClient$registerCredentials$1$callback$1`(source)
                (client.service as IIdentityCredentialService)
                    .registerCredentials(callback, request, zzh.zza(client.context))
                return
            }
            else -> {
                val request = delegate as RegisterCreationOptionsRequest
                val callback = `InternalIdentityCredentialClient$registerCreationOptions$1$callback$1`(source)
                (client.service as IIdentityCredentialService)
                    .registerCreationOptions(callback, request, zzh.zza(client.context))
                return
            }
        }
    }

    /**
     * The collector callbacks here and below each forward to the ModuleBuilder with their
     * arguments unchanged and pass true as the last argument on every call.
     */
    override fun polymorphicDefaultDeserializer(baseClass: KClass<*>, defaultDeserializerProvider: Function1<*, *>) {
        (delegate as ModuleBuilder).registerDefaultDeserializer(baseClass, defaultDeserializerProvider, true)
    }

    override fun polymorphicDefaultSerializer(baseClass: KClass<*>, defaultSerializerProvider: Function1<*, *>) {
        (delegate as ModuleBuilder).registerDefaultSerializer(baseClass, defaultSerializerProvider, true)
    }

    override fun polymorphic(baseClass: KClass<*>, actualClass: KClass<*>, actualSerializer: KSerializer<*>) {
        (delegate as ModuleBuilder).registerPolymorphicSerializer(baseClass, actualClass, actualSerializer, true)
    }

    /**
     * A fixed serializer is wrapped in ArglessProvider, while the overload below wraps a provider
     * function in TypeArgumentsProvider, so both reach the same registerSerializer.
     */
    override fun contextual(kClass: KClass<*>, serializer: KSerializer<*>) {
        (delegate as ModuleBuilder).registerSerializer(kClass, ArglessProvider(serializer), true)
    }

    override fun contextual(kClass: KClass<*>, provider: Function1<*, *>) {
        (delegate as ModuleBuilder).registerSerializer(kClass, TypeArgumentsProvider(provider), true)
    }

    /**
     * Every EbmlProcessor callback in this class goes straight to the MatroskaExtractor with
     * unchanged arguments; this class keeps no parsing state of its own.
     */
    override fun binaryElement(id: Int, contentSize: Int, input: ExtractorInput) {
        (delegate as MatroskaExtractor).binaryElement(id, contentSize, input)
    }

    // Encodes UPC-A as EAN-13 with a leading zero.
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        // Only format 15 passes; any other value throws IllegalArgumentException before the writer
        // is used.
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + c_2.B(format))
        }
        // The prefix turns a 12-digit code such as 036000291452 into the 13 digits 0036000291452,
        // which the writer then encodes with format 8.
        return (delegate as VariantWriter).encode("0" + contents, 8, hints)
    }

    override fun endMasterElement(id: Int) {
        (delegate as MatroskaExtractor).endMasterElement(id)
    }

    override fun floatElement(id: Int, value: Double) {
        (delegate as MatroskaExtractor).floatElement(id, value)
    }

    override fun getElementType(id: Int): Int {
        return (delegate as MatroskaExtractor).getElementType(id)
    }

    /**
     * getRealMetrics gives the full display size, including areas such as system bars that
     * getMetrics leaves out. A view with no display, for example one not yet attached, yields
     * null.
     */
    fun getRealScreenSize(): ScreenSize? {
        val metrics = DisplayMetrics()
        val display = ViewCompat.getDisplay(delegate as ViewGroup) ?: return null
        display.getRealMetrics(metrics)
        return ScreenSize(metrics.widthPixels, metrics.heightPixels)
    }

    override fun integerElement(id: Int, value: Long) {
        (delegate as MatroskaExtractor).integerElement(id, value)
    }

    override fun isLevel1Element(id: Int): Boolean {
        return (delegate as MatroskaExtractor).isLevel1Element(id)
    }

    // Left out of the build: ad.view.AdWebViewHandler, the delegate of this kind (22), is not in
    // the build (README).
    /*
    fun updateViewability(ratio: Float, isHidden: Boolean, isShown: Boolean, isObscured: Boolean) {
        val handler = delegate as AdWebViewHandler
        val logger = handler.logger
        var exposure = 0
        // Viewable needs at least half of the view visible (ratio 0.5 or more) as well as shown,
        // not hidden and not obscured. So a ratio of 0.49 reports false.
        val viewable = !isHidden && isShown && !isObscured && ratio >= 0.5f
        if (handler.viewableListening) {
            logger.debug("LorlevikAdWebViewHandler", "isViewable: $viewable")
            handler.evaluateJs("window.mraidbridge.setIsViewable(" + (if (viewable) "true" else "false") + ");")
        } else {
            logger.verbose("LorlevikAdWebViewHandler", "isViewable has not listened yet.")
        }
        if (handler.exposureListening) {
            if (!isHidden && isShown && !isObscured) {
                // Exposure is a whole percentage clamped to 0..100. For example, a ratio of 0.374
                // gives 37, 1.2 gives 100, and a negative ratio gives 0. It stays 0 whenever the
                // view is hidden, not shown or obscured.
                exposure = Math.min(Math.round(Math.max(ratio * 100.0f, 0.0f)), 100)
            }
            logger.debug("LorlevikAdWebViewHandler", "viewability: $exposure")
            if (exposure < 0 || exposure > 100) {
                throw IllegalArgumentException("Invalid viewability value detected.")
            }
            handler.evaluateJs("window.mraidbridge.setExposure($exposure);")
            return
        }
        logger.verbose("LorlevikAdWebViewHandler", "viewability has not listened yet.")
    }
    */

    @Synchronized
    fun addPersistedEvents(storedEvents: StoredEvents) {
        // A shielded storedEvents is skipped. Otherwise any Throwable raised while reading its
        // entries is recorded against storedEvents instead of thrown, and entries stays null.
        val crashing = CrashReporter.isShielded(storedEvents)
        var entries: Set<Map.Entry<AccessTokenAppIdPair, List<LoggedEvent>>>? = null
        if (!crashing) {
            try {
                entries = storedEvents.events.entries
            } catch (e: Throwable) {
                CrashReporter.recordCrash(storedEvents, e)
            }
        }
        // A null entries ends the method, so nothing is added. getOrCreateState takes the same
        // lock, which is reentrant, so the nested call does not block; keys for which it can make
        // no state are skipped and their events dropped.
        for (entry in entries ?: return) {
            val state = getOrCreateState(entry.key)
            if (state != null) {
                for (event in entry.value) {
                    state.addEvent(event)
                }
            }
        }
    }

    fun build(): kotlinx.serialization.json.c_2 {
        return kotlinx.serialization.json.c_2(delegate as LinkedHashMap<String, kotlinx.serialization.json.d>)
    }

    /**
     * Turns the MetricsBuilder into PerfMetrics, serialises it through a temporary tag-24 instance
     * and wraps the result as a funnel event. The name is the first non-null field in the order
     * fe, ce, be, ie, vce: with only ie and vce set it is "ie", and with none set it is empty.
     */
    fun buildFunnelEvent(): JSONObject? {
        val builder = delegate as MetricsBuilder
        try {
            val properties = TaggedDelegate(PerfMetrics(builder)).toJson()
            val eventName = if (builder.fe != null) {
                "fe"
            } else if (builder.ce != null) {
                "ce"
            } else if (builder.be != null) {
                "be"
            } else if (builder.ie != null) {
                "ie"
            } else if (builder.vce != null) {
                "vce"
            } else {
                ""
            }
            val event = JSONObject()
            val data = JSONObject()
            data.put("eventSource", "aps_android_sdk")
            data.put("eventTime", System.currentTimeMillis())
            data.put("eventName", eventName)
            data.put("eventCategory", "funnel")
            data.put("eventProperties", properties)
            event.put("Data", data)
            // The clock is read again here, so PartitionKey can differ by a few milliseconds from
            // eventTime.
            event.put("PartitionKey", System.currentTimeMillis())
            return event
        } catch (e: RuntimeException) {
            // A RuntimeException from building or serialising is logged and gives null, so callers
            // must handle a missing event. A JSONException is not a RuntimeException and
            // propagates instead.
            Telemetry.logEvent(1, 1, "Error building the perf metrics object from builder", e)
            return null
        }
    }

    /**
     * Lookup only: a pair that getOrCreateState never stored gives null.
     */
    @Synchronized
    fun get(accessTokenAppIdPair: AccessTokenAppIdPair): EventsState? {
        return (delegate as HashMap<AccessTokenAppIdPair, EventsState>)[accessTokenAppIdPair]
    }

    /**
     * Tag 14 opens a new FileInputStream over the File, so a missing file raises
     * FileNotFoundException. Otherwise the delegate is a ParcelFileDescriptor. A statSize of -1
     * marks something other than a regular file, such as a pipe, which is closed and rejected. Any
     * other descriptor is wrapped in an AutoCloseInputStream, so closing the returned channel also
     * closes the descriptor.
     */
    @Throws(IOException::class)
    fun openChannel(): FileChannel {
        when (tag) {
            14 -> return FileInputStream(delegate as File).channel
            else -> {
                val descriptor = delegate as ParcelFileDescriptor
                if (descriptor.statSize == -1L) {
                    descriptor.close()
                    throw IllegalArgumentException("Not a file: $descriptor")
                }
                return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
            }
        }
    }

    /**
     * Each ad-event callback in this class calls AdThreads.ensureMainThread before forwarding the
     * same Ad to the proxy's listener, so the listener is reached only after that check returns.
     */
    override fun onAdClicked(ad: Ad) {
        val proxy = delegate as AdListenerProxy
        AdThreads.ensureMainThread()
        proxy.listener.onAdClicked(ad)
    }

    override fun onAdClosed(ad: Ad) {
        val proxy = delegate as AdListenerProxy
        AdThreads.ensureMainThread()
        proxy.listener.onAdClosed(ad)
    }

    override fun onAdError(ad: Ad) {
        val proxy = delegate as AdListenerProxy
        AdThreads.ensureMainThread()
        proxy.listener.onAdError(ad)
    }

    override fun onAdFailedToLoad(ad: Ad) {
        val proxy = delegate as AdListenerProxy
        AdThreads.ensureMainThread()
        proxy.listener.onAdFailedToLoad(ad)
    }

    override fun onAdLoaded(ad: Ad) {
        val proxy = delegate as AdListenerProxy
        AdThreads.ensureMainThread()
        proxy.listener.onAdLoaded(ad)
    }

    override fun onAdOpen(ad: Ad) {
        val proxy = delegate as AdListenerProxy
        AdThreads.ensureMainThread()
        proxy.listener.onAdOpen(ad)
    }

    /**
     * A failed task logs its exception and finishes the activity. On success the result intent is
     * started with request code 1005000000, and a null result starts nothing.
     */
    override fun onComplete(task: Task<Intent>) {
        val activity: Activity = delegate as PlayGamesAppShortcutsActivity
        if (!task.isSuccessful) {
            Log.e("PGShortcutsActivity", "Failed to access intent.", task.exception)
            activity.finish()
            return
        }
        safeStartActivityForResult(activity, task.result, 1005000000)
    }

    /**
     * Stores the created delegate in the helper, then runs the queued PendingActions in list order
     * and empties the list, so a repeated callback would not run them twice. b is set to null
     * last.
     */
    override fun onDelegateCreated(lifecycleDelegate: LifecycleDelegate) {
        val helper = delegate as DeferredLifecycleHelper<LifecycleDelegate>
        helper.a = lifecycleDelegate
        val iterator = helper.c.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as PendingAction).execute()
        }
        helper.c.clear()
        helper.b = null
    }

    /**
     * Failures and successes are ignored; only onStart changes the painter's state.
     */
    override fun onError(error: Drawable?) {}

    override fun onImpressionFired(ad: Ad) {
        val proxy = delegate as AdListenerProxy
        AdThreads.ensureMainThread()
        proxy.listener.onImpressionFired(ad)
    }

    /**
     * The placeholder becomes a painter through toPainter, or null when there is no placeholder,
     * and is carried by the new LoadingState.
     */
    override fun onStart(placeholder: Drawable?) {
        val painter = delegate as AsyncImagePainter
        painter.updateState(LoadingState(if (placeholder != null) painter.toPainter(placeholder) else null))
    }

    override fun onSuccess(result: Drawable) {}

    override fun onVideoCompleted(ad: Ad) {
        val proxy = delegate as AdListenerProxy
        AdThreads.ensureMainThread()
        proxy.listener.onVideoCompleted(ad)
    }

    /**
     * Sums accumulatedEvents sizes, locking each state while reading it. A shielded state, or one
     * whose read throws, adds 0 and the throw is recorded instead of raised. States with 3 and 5
     * events plus one shielded state give 8.
     */
    @Synchronized
    fun getEventCount(): Int {
        var count = 0
        for (state in (delegate as HashMap<AccessTokenAppIdPair, EventsState>).values) {
            var size = 0
            synchronized(state) {
                if (!CrashReporter.isShielded(state)) {
                    try {
                        size = state.accumulatedEvents.size
                    } catch (e: Throwable) {
                        CrashReporter.recordCrash(state, e)
                    }
                }
            }
            count += size
        }
        return count
    }

    @Synchronized
    fun getOrCreateState(accessTokenAppIdPair: AccessTokenAppIdPair): EventsState? {
        val stateMap = delegate as HashMap<AccessTokenAppIdPair, EventsState>
        var state = stateMap[accessTokenAppIdPair]
        if (state == null) {
            val context = ExecutorHolder.getContext()
            val identifiers = com.facebook.internal.a_2.a(context)
            if (identifiers != null) {
                state = EventsState(identifiers, EventIds.anonymousDeviceId(context))
            }
        }
        if (state == null) {
            return null
        }
        stateMap[accessTokenAppIdPair] = state
        return state
    }

    /**
     * Returns the map's live key view, not a copy, so later additions show up in it; the lock
     * covers only this call.
     */
    @Synchronized
    fun getKeys(): Set<AccessTokenAppIdPair> {
        return (delegate as HashMap<AccessTokenAppIdPair, EventsState>).keys
    }

    /**
     * Returns the element previously stored under key, cast to b_2, or null for a new key; build
     * later reads this same map.
     */
    fun put(key: String, element: kotlinx.serialization.json.d): kotlinx.serialization.json.b_2? {
        return (delegate as LinkedHashMap<String, kotlinx.serialization.json.d>).put(key, element) as kotlinx.serialization.json.b_2?
    }

    override fun startMasterElement(id: Int, contentPosition: Long, contentSize: Long) {
        (delegate as MatroskaExtractor).startMasterElement(id, contentPosition, contentSize)
    }

    override fun stringElement(id: Int, value: String) {
        (delegate as MatroskaExtractor).stringElement(id, value)
    }

    /**
     * Registers the definition and hands the registration result to Results.consume; nothing is
     * returned.
     */
    fun declare(definition: Definition) {
        Results.consume((delegate as DefinitionModule).register(definition))
    }

    /**
     * Ignores the previous Void result. A stored response gives a completed task, while an empty
     * reference gives a task failed with ApiException carrying RESULT_INTERNAL_ERROR.
     */
    override fun then(result: Void?): Task<ModuleInstallResponse> {
        val response = delegate as AtomicReference<ModuleInstallResponse>
        if (response.get() != null) {
            return Tasks.forResult(response.get())
        }
        return Tasks.forException(ApiException(Status.RESULT_INTERNAL_ERROR))
    }

    // Hands the reader's buffer back to the shared pool while the pool has room.
    fun release() {
        val reader = delegate as StreamReader
        val pool = Pools.bytes
        val array = reader.buffer.array()
        synchronized(pool) {
            // The check adds the whole array, but total grows by only half of it: with total 1000,
            // a 4096-byte array and a limit of 8192, the array is kept and total becomes 3048. An
            // array that would reach the limit is not pooled.
            val total = pool.total
            if (array.size + total < PoolLimits.maxTotal) {
                pool.total = total + array.size / 2
                pool.arrays.addLast(array)
            }
        }
    }

    /**
     * Builds an object with v set to 1 and an aps object holding the time t, a fresh random id per
     * call and a one-entry metrics array m. The device block di and SDK block s are added only
     * when the event asks for device info, and null optional fields are left out rather than
     * written as JSON null.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("v", 1)
        val aps = JSONObject()
        aps.put("t", System.currentTimeMillis())
        aps.put("id", UUID.randomUUID().toString())
        val event = (delegate as PerfMetrics).event
        if (event.includesDeviceInfo()) {
            val deviceInfo = Telemetry.deviceInfo
            val device = JSONObject()
            device.put("os", deviceInfo.os)
            device.put("dp", deviceInfo.dp)
            device.put("ov", Build.VERSION.SDK_INT.toString())
            device.put("dm", Build.MANUFACTURER)
            device.put("md", Build.MODEL)
            val pcv = deviceInfo.pcv
            if (pcv != null) {
                device.put("pcv", pcv)
            }
            val pc = deviceInfo.pc
            if (pc != null) {
                device.put("pc", pc)
            }
            val ds = deviceInfo.ds
            if (ds != null) {
                device.put("ds", ds)
            }
            val dt = deviceInfo.dt
            if (dt != null) {
                device.put("dt", dt)
            }
            val ct = deviceInfo.ct
            if (ct != null) {
                device.put("ct", ct)
            }
            aps.put("di", device)
            val sdkInfo = Telemetry.sdkInfo
            val sdk = JSONObject()
            val cv = sdkInfo.cv
            if (cv != null) {
                sdk.put("cv", cv)
            }
            aps.put("s", sdk)
        }
        val metrics = JSONArray()
        val metric = JSONObject()
        // Each metric is a one-key object mapping the event's key() to its value().
        metric.put(event.key(), event.value())
        metrics.put(metric)
        // aps.put returns aps itself, so m is added and aps is stored under the top-level key in
        // one step.
        json.put("aps", aps.put("m", metrics))
        return json
    }

    /**
     * A null label leaves the builder's current label as it is instead of clearing it.
     */
    fun setLabel(label: String?) {
        if (label == null) {
            return
        }
        (delegate as MetricsBuilder).label = label
    }

    companion object {
        @JvmStatic
        fun mraidCallbackScript(s: String?): String {
            return Strings.concat("window.mraidbridge.nativeCallComplete('", s, "');")
        }

        // Lists every fragment wrapper, each followed by all of its nested ones.
        @JvmStatic
        fun flattenFragments(list: List<*>): ArrayList<FragmentWrapper> {
            val result = ArrayList<FragmentWrapper>()
            for (wrapper in list as List<FragmentWrapper>) {
                result.add(wrapper)
                // The recursion puts each wrapper before its whole subtree, depth first: for A
                // with children B and C, where B has child D, the order is A, B, D, C.
                result.addAll(flattenFragments(wrapper.fragments))
            }
            return result
        }

        @JvmStatic
        fun safeStartActivityForResult(activity: Activity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
