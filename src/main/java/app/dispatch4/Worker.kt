/*
 * Worker is one class behind many interfaces, and the constructor used decides which role an
 * instance plays. Each constructor sets the `kind` tag and fills the three untyped slots owner,
 * extra and holder, and each interface method casts those slots back to the types its constructor
 * stored, so calling a method on an instance built for another role fails with ClassCastException.
 * Some roles connect to each other: get() with any kind but 10 builds a kind-18 Worker whose slots
 * scheduleUpload later reads as context, event store and scheduler config. The connectivity role
 * registers a network callback at construction that shutdown later removes. The call role sends
 * every listener event through the call's executor, and the reflection role looks up and invokes
 * public methods on SSL sockets.
 */
package app.dispatch4

import adevents.AdEvent
import adevents.AdTracker
import adevents.AdZone
import adevents.EventWriter
import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.PersistableBundle
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import attributes.AttributeKey
import bidding.Bid
import bidding.BidCallback
import bitmaps.Bitmaps
import calls.ClientCallImpl
import calls.CloseTask
import calls.ListenerTask
import calls.ReadyTask
import calls.RpcProgress
import calls.StreamListener
import checks.Checks
import client.HttpClient
import clocks.MonotonicClock
import clocks.WallTimeClock
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.games.internal.v2.appshortcuts.zzi
import com.google.android.gms.games.internal.v2.appshortcuts.zzr
import com.google.android.gms.games.internal.v2.appshortcuts.zzv
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzfy
import com.google.android.gms.measurement.internal.zzlj
import com.google.android.gms.measurement.internal.zzlr
import com.google.android.gms.measurement.internal.zzom
import com.google.android.gms.measurement.internal.zzpg
import com.google.android.gms.measurement.internal.zzpj
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.k
import factories.InstanceFactory
import factory.Factory
import hardware.HardwareBitmapService
import ad.core.HttpResponse
import http.RequestOptions
import imageloader.ImageLoaderImpl
import imagerequest.ErrorResult
import imagerequest.ImageRequest
import imagerequest.Options
import imagesize.Scale
import imagesize.Size
import imagesize.UndefinedDimension
import imagetarget.ViewTarget
import inject.Provider
import insight.InsightBuilder
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Function
import java.util.zip.Adler32
import javax.net.ssl.SSLSocket
import jobs.ConfigValue
import jobs.Flag
import jobs.SchedulerConfig
import jobs.Uploader
import jobs.UploaderProvider
import jp.lorlevik.fluctsdk.LorlevikErrorCode
import jp.lorlevik.fluctsdk.LorlevikInternalLog
import jp.maio.sdk.android.HtmlBasedAdActivity
import kotlin.jvm.internal.p0_2
import kotlin.jvm.internal.q0_2
import kotlin.jvm.internal.w0
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import lazyload.LazyProvider
import links.Links
import listeners.OrderComparator
import listeners.ResultListener
import listeners.ViewListener
import logging.Logging
import mapping.PriorityMapping
import messages.MessageProducer
import network.NetworkCallbackImpl
import network.NetworkObserver
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import palette.ColorRole
import palette.Scheme
import transport.store.EventStore
import persistence.SQLiteEventStore
import plugins.ClientPlugin
import registry.Registry
import rpc.CallListener
import rpc.Metadata
import rpc.MethodType
import rpc.Status
import rpc.StatusCode
import runnables.PendingTask
import shortcuts.ShortcutsApi
import shortcuts.ShortcutsClientImpl
import shortcuts.TaskCallback
import singletons.SingletonProvider
import support.FabSize
import support.StatusTask
import tracing.Tracer
import transport.TransportContext
import transport.TransportContextImpl
import transport.TransportRuntime
import typeinfo.TypeInfo
import work.WorkScheduler

/**
 * kind tells the instance's role apart where one interface method serves several roles, as in
 * get() and onResult; most constructors fix it to a constant.
 */
class Worker(@JvmField val kind: Int): ClientPlugin, OnCompleteListener<Any>, ResultListener, ViewListener, Factory, k, NetworkObserver, EventWriter, RemoteCall<Any, Any>, StreamListener {
	/**
	 * Third collaborator slot; it holds the main target in many roles, such as the call, the bid
	 * callback, the attribute key or the scheduler config.
	 */
	@JvmField var holder: Any? = null
	/**
	 * First collaborator slot, whose type depends on the constructor, for example an Activity, a
	 * ConnectivityManager, a Scheme or a required return type.
	 */
	@JvmField var owner: Any? = null
	/**
	 * Second collaborator slot, usually a key, a name or a callbacks object that goes with owner.
	 */
	@JvmField var extra: Any? = null

	/**
	 * Positional mapping: the first argument goes to owner, the second to extra and the third to
	 * holder. get() relies on this order when it builds the kind-18 scheduler.
	 */
	constructor(
		`private`: Any?,
		`public`: Any?,
		`protected`: Any?,
		kind: Int
	): this(kind) {
		owner=`private`
		extra=`public`
		holder=`protected`
	}
	/**
	 * The slots are rotated compared with the four-argument form: the first argument goes to
	 * holder and the boolean is not stored.
	 */
	constructor(
		`private`: Any?,
		`public`: Any?,
		`protected`: Any?,
		`internal`:Boolean,
		kind: Int
	): this(kind) {
		owner=`public`
		extra=`protected`
		holder=`private`
	}

	/**
	 * The zone id in extra is the key passed to AdTracker by openLink and writeTo, and the context
	 * in holder is what openLink uses to open links.
	 */
	constructor(activity: HtmlBasedAdActivity, zone: AdZone, context: Context): this(20) {
		owner=activity
		extra=zone.zoneId
		holder=context
	}

	/**
	 * isNightMode reads the activity from owner; the window manager in extra is not read by any
	 * method in this class.
	 */
	constructor(activity: Activity): this(15) {
		holder=null
		owner=activity
		extra=activity.getSystemService("window") as WindowManager
	}

	/**
	 * The width, height and options are not stored. parseAdResponse matches ads against extra,
	 * which holds the key argument, and reports to the callback kept in holder.
	 */
	constructor(unitId: String, key: String, width: Int, height: Int, options: RequestOptions?, callback: BidCallback): this(23) {
		owner=unitId
		extra=key
		holder=callback
	}

	constructor(imageLoader: ImageLoaderImpl, callbacks: coil.util.k): this(16) {
		owner=imageLoader
		extra=callbacks
		val sdk=Build.VERSION.SDK_INT
		// Hardware bitmap policy depends on the platform level
		holder=if (sdk>=26 && !coil.util.a_2.a) {
			if (sdk!=26 && sdk!=27) coil.util.h(true) else coil.util.i()
		} else {
			coil.util.h(false)
		}
	}

	/**
	 * The two EnumMaps start empty and are meant as per-role caches for computeCached, which
	 * computes against the scheme in owner.
	 */
	constructor(scheme: Scheme): this(21) {
		extra=EnumMap<ColorRole, Int>(ColorRole::class.java)
		holder=EnumMap<ColorRole, Int>(ColorRole::class.java)
		owner=scheme
	}

	constructor(name: String, createConfiguration: Function0<*>, body: Function1<*, *>): this(0) {
		owner=createConfiguration
		extra=body
		// The plugin's class is always resolved; only the full generic type below may fall back to
		// null.
		val pluginClass=p0_2.a(PluginInstance::class.java)
		// Reflective type of the plugin instance; stays null where reflection is unavailable
		val type=try {
			val companion=KTypeProjection.Companion
			val workerClass=p0_2.a(Worker::class.java)
			val parameter=w0(workerClass, KVariance.INVARIANT)
			p0_2.c(parameter, p0_2.d(Any::class.java))
			// The plugin type is built with Worker as its invariant type argument. Any failure
			// here leaves type null, but the AttributeKey is still created from name.
			p0_2.e(PluginInstance::class.java, companion.invariant(q0_2.b(parameter, Collections.EMPTY_LIST, false)))
		} catch (e: Throwable) {
			null
		}
		holder=AttributeKey(name, TypeInfo(pluginClass, type))
	}

	/**
	 * The callback is registered during construction, so every instance made this way needs
	 * shutdown() to unregister it. Registration asks only for networks with the INTERNET
	 * capability.
	 */
	constructor(connectivityManager: ConnectivityManager, callbacks: coil.util.k): this(14) {
		owner=connectivityManager
		extra=callbacks
		val callback=NetworkCallbackImpl(this, 0)
		holder=callback
		connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback)
	}

	constructor(context: Context, kind: Int): this(kind) {
		when (kind) {
			// Kind 24 keeps the application context, so it does not hold on to an Activity. Any
			// other kind keeps the given context and a fresh Registry.
			24->{
				owner=context.applicationContext
				extra=coil.util.c_2.a
				holder=coil.util.j()
			}
			else->{
				extra=Registry(15)
				holder=context
			}
		}
	}

	constructor(call: ClientCallImpl, observer: CallListener): this(25) {
		holder=call
		// observer is checked before it is stored, so a null observer fails here instead of on the
		// first call event.
		Checks.checkNotNull(observer, "observer")
		owner=observer
	}

	companion object {
		@JvmStatic
		fun onNetworkChanged(worker: Worker, network: Network?, isOnline: Boolean) {
			val manager=worker.owner as ConnectivityManager; var online=false
			for (candidate in manager.allNetworks) {
				online=if (candidate==network) isOnline else {
					val capabilities=manager.getNetworkCapabilities(candidate)
					capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)==true
				}
				if (online) break
			}
			val callbacks=worker.extra as coil.util.k
			// If the loader reference has been cleared, the flag is not stored and callbacks.a()
			// runs instead. buildConfig later reads v to choose the network cache policy.
			val loader=callbacks.t.get() as ImageLoaderImpl?
			val result:Unit?=if (loader!=null) {callbacks.v=online;Unit} else {null}
			if (result == null) {callbacks.a()}
		}

		@JvmStatic
		fun errorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
			return ErrorResult(null, request, throwable)
		}

		// Looks up a public method, walking up from non-public classes
		@JvmStatic
		fun findPublicMethod(cls: Class<*>?, name: String, parameterTypes: Array<Class<*>>): Method? {
			if (cls==null) return null
			// A non-public class is skipped for its superclass, so any method returned was found
			// through a public class. The result is null once superclass runs out or getMethod
			// finds no match.
			if (cls.modifiers and Modifier.PUBLIC==0) {
				return findPublicMethod(cls.superclass, name, parameterTypes)
			}
			val method=try {
				cls.getMethod(name, *parameterTypes)
			} catch (e: NoSuchMethodException) {
				return null
			}
			// getMethod itself returns only public methods, so this second modifier check only
			// ever rejects nothing it would otherwise return; a null here comes from the earlier
			// branches.
			if (method.modifiers and Modifier.PUBLIC!=0) return method
			return null
		}

		@JvmStatic
		fun canUseHardwareConfig(request: ImageRequest, config: Bitmap.Config): Boolean {
			if (Bitmaps.isHardware(config)) {
				if (request.allowHardware) {
					val target=request.target
					if (target !is ViewTarget<*>) return true
					val view=target.view
					if (!view.isAttachedToWindow || view.isHardwareAccelerated) return true
				}
				return false
			}
			return true
		}
	}

	override fun getVersion(): Int {return 0}

	@Throws(RemoteException::class)
	override fun accept(client: Any, source: TaskCompletionSource<Any>) {
		// The TaskCallback wraps source, so the remote service's reply completes the caller's
		// Task. owner must be a non-null ShortcutsApi even though only the null check uses it.
		val service=(client as ShortcutsClientImpl).service as zzv
		Objects.requireNonNull(owner as ShortcutsApi)
		service.zze(TaskCallback(source, 1), extra as zzr, holder as zzi)
	}

	/**
	 * This swaps which of the two views is visible and reloads y. It then schedules a PendingTask
	 * after activity.u.D seconds: for D = 5 the delay is 5000 ms. The no-argument Handler binds to
	 * the calling thread's Looper, so this must run on a thread that has one, such as the main
	 * thread.
	 */
	override fun retryLoad() {
		val activity=owner as HtmlBasedAdActivity
		activity.y.visibility = View.VISIBLE
		activity.x.visibility = View.INVISIBLE
		activity.y.reload()
		Handler().postDelayed(PendingTask(23,activity
			,false
			,activity
		), (activity.u.D * 1000).toLong())
	}

	override fun onReady() {}

	override fun onLoadUrl(url: String?) {(owner as HtmlBasedAdActivity).b()}

	/**
	 * The link opens with the stored context, and the click is then reported under the zone id
	 * kept in extra.
	 */
	override fun openLink(link:String) {
		Links.open(holder as Context, Uri.parse(link))
		AdTracker.reportClick(extra as String)
	}

	override fun onClose() {}
	override fun onDetach() {}

	override fun writeTo(event: AdEvent?) {AdTracker.write(event,extra as String)}

	/**
	 * This returns true as soon as any network reports INTERNET, and false when there are no
	 * networks or none has it.
	 */
	override fun hasInternetCapability(): Boolean {
		val manager=owner as ConnectivityManager
		for (network in manager.allNetworks) {
			val capabilities=manager.getNetworkCapabilities(network)
			if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)==true) {return true}
		}
		return false
	}

	override fun get(): Any? {
		return when(kind) {
			// Kind 10 assembles a TransportRuntime from three providers plus two freshly made
			// clocks.
			10->{
				val eventClock=WallTimeClock(21)
				val uptimeClock=MonotonicClock(21)
				val scheduler=(owner as LazyProvider).get() as WorkScheduler
				val uploader=(extra as UploaderProvider).get() as Uploader
				val initializer=(holder as SingletonProvider).get() as SingletonProvider
				TransportRuntime(eventClock, uptimeClock, scheduler, uploader, initializer)
			}
			else->{
				val context=(owner as Provider).get() as Context
				val store=(extra as Provider).get() as EventStore
				val config=(holder as InstanceFactory).get() as SchedulerConfig
				// Any other kind builds the kind-18 Worker with owner = context, extra = store and
				// holder = config, which is the layout scheduleUpload expects.
				Worker(context, store, config, 18)
			}
		}
	}

	/**
	 * An originalHeight of -1 (MATCH_PARENT) takes the height from the FabSize in owner. A value
	 * of 0 or -2 (WRAP_CONTENT) uses the measured height of extra's view. Any other value is a
	 * fixed pixel height returned as is.
	 */
	override fun getHeight(): Int {
		if ((holder as ExtendedFloatingActionButton).originalHeight==-1) {
			return (owner as FabSize).height
		}
		if ((holder as ExtendedFloatingActionButton).originalHeight==0 || (holder as ExtendedFloatingActionButton).originalHeight==-2) {
			val size=extra as com.google.android.material.floatingactionbutton.f
			return size.t.measuredHeight
		}
		return (holder as ExtendedFloatingActionButton).originalHeight
	}

	override fun getKey(): AttributeKey {return holder as AttributeKey}

	/**
	 * An original dimension of 0 becomes -2, which is WRAP_CONTENT; every other value, including
	 * -1 (MATCH_PARENT), is passed through unchanged.
	 */
	override fun getLayoutParams(): ViewGroup.LayoutParams {return ViewGroup.LayoutParams(
		if ((holder as ExtendedFloatingActionButton).originalWidth==0) -2 else (holder as ExtendedFloatingActionButton).originalWidth,
		if ((holder as ExtendedFloatingActionButton).originalHeight==0) -2 else (holder as ExtendedFloatingActionButton).originalHeight
	)}

	override fun getPaddingEnd(): Int {return (holder as ExtendedFloatingActionButton).extendedPaddingEnd}

	override fun getPaddingStart(): Int {return (holder as ExtendedFloatingActionButton).extendedPaddingStart}

	/**
	 * Same rules as getHeight, except that the wrap-content case returns extra's width directly
	 * instead of a measured height.
	 */
	override fun getWidth(): Int {
		if ((holder as ExtendedFloatingActionButton).originalWidth==-1) {
			return (owner as FabSize).width
		}
		if ((holder as ExtendedFloatingActionButton).originalWidth==0 || (holder as ExtendedFloatingActionButton).originalWidth==-2) {
			val size=extra as com.google.android.material.floatingactionbutton.f
			return size.width
		}
		return (holder as ExtendedFloatingActionButton).originalWidth
	}

	override fun finishStream() {
		val call=holder as ClientCallImpl
		val type=call.method.type
		// Unary and server-streaming calls return here without posting a ReadyTask. Only the other
		// method types tell the listener that the stream is ready.
		if (type==MethodType.UNARY || type==MethodType.SERVER_STREAMING) return
		Tracer.traceTask()
		Tracer.attachTag()
		Tracer.linkOut()
		call.executor.execute(ReadyTask(this))
	}

	/**
	 * Events are not delivered on the caller's thread; they are queued on the call's executor, so
	 * listener callbacks run there in submission order.
	 */
	override fun deliverEvent(producer: MessageProducer) {
		val call=holder as ClientCallImpl
		Tracer.traceTask()
		Tracer.attachTag()
		Tracer.linkOut()
		call.executor.execute(ListenerTask(this,producer))
	}

	override fun deliverMessage(metadata: Metadata) {
		val call=holder as ClientCallImpl
		Tracer.traceTask()
		Tracer.attachTag()
		Tracer.linkOut()
		call.executor.execute(ListenerTask(this,metadata))
	}

	@Throws(JSONException::class)fun parseAdResponse(response:HttpResponse) {
		val callback=holder as BidCallback
		val json=JSONObject(response.body)
		val status=json.getInt("adStatus")
		// adStatus decides the outcome first: 204 means NO_ADS, and any value other than 200 means
		// SERVER_ERROR. A missing adStatus makes getInt throw JSONException.
		if (status==204) {
			LorlevikInternalLog.d("c","no ad")
			callback.onFailed(LorlevikErrorCode.NO_ADS)
			return
		}
		if (status!=200) {
			LorlevikInternalLog.d("c","invalid ad status, ad status: %s",status)
			callback.onFailed(LorlevikErrorCode.SERVER_ERROR)
			return
		}
		val unitId=extra as String
		val ads=json.getJSONArray("ads")
		val creatives=ArrayList<JSONObject>()
		var index=0
		val count=ads.length()
		while(index<count) {
			val ad=ads.getJSONObject(index)
			// Only ads whose unit_id equals the value stored in extra and whose price is present
			// and not null are kept.
			if (ad.getString("unit_id")==unitId && !ad.isNull("price")) {creatives.add(ad)}
			index++
		}
		var bid:Bid?
		if (creatives.size==0) {
			LorlevikInternalLog.d("a","no creatives")
			bid=null
		} else {
			// After sorting with OrderComparator(8), the first entry is taken as the bid. With a
			// single match, no sort is needed.
			if (creatives.size>1) {Collections.sort(creatives,OrderComparator(8))}
			// The bid payload is a copy of the whole response with ads replaced by a one-element
			// array. Example: three ads with two matches produce a payload holding only the
			// winning ad.
			val copy=JSONObject(json.toString())
			val best=creatives[0]
			copy.remove("ads")
			val array=JSONArray()
			array.put(best)
			copy.put("ads",array)
			// price is read as an int, so the bid keeps the whole-number value that getInt
			// returns.
			val price=best.getInt("price")
			LorlevikInternalLog.d("a","success parse creative with price: %s",price)
			bid=Bid(copy.toString(),price)
		}
		if (bid==null) {
			callback.onFailed(LorlevikErrorCode.NO_ADS)
			return
		}
		callback.onSucceeded(bid)
	}

	/**
	 * Reports a call that was cancelled at or after its deadline as DEADLINE_EXCEEDED.
	 */
	fun closeCall(status: Status, metadata: Metadata) {
		val call=holder as ClientCallImpl
		val deadline=call.callOptions.deadline
		var closeStatus=status
		var closeMetadata:Metadata=metadata
		// The status is rewritten only when both conditions hold: the status is CANCELLED and the
		// call's deadline has already passed. Every other status and its metadata pass through
		// unchanged.
		if (closeStatus.code==StatusCode.CANCELLED && deadline!=null && deadline.isExpired()) {
			val insight=InsightBuilder(3,0.toByte())
			call.stream.appendTimeoutInsight(insight)
			closeStatus=Status.DEADLINE_EXCEEDED.withDescription("ClientCall was cancelled at or after deadline. $insight")
			// The original trailers are replaced with empty Metadata when the status is rewritten.
			closeMetadata=Metadata()
		}
		Tracer.linkOut()
		call.executor.execute(CloseTask(this,closeStatus,closeMetadata))
	}

	/**
	 * extra holds the method name and holder holds the parameter types. owner holds an optional
	 * required return type, and when owner is null any return type is accepted.
	 */
	fun resolveMethod(cls:Class<*>):Method? {
		val method=findPublicMethod(cls,
			extra as String,
			holder as Array<Class<*>>
		)
		if (method!=null) {
			// A method whose return type cannot be assigned to the required type is treated as not
			// found.
			val returnType=owner as Class<*>?
			if (returnType!=null&&!returnType.isAssignableFrom(method.returnType)) return null
		}
		return method
	}

	override fun onComplete(task: Task<Any>) {
		val rpc=owner as Rpc
		val key=extra as String
		val future=holder as ScheduledFuture<*>
		val pending=rpc.a
		// The pending entry is removed while holding the map's own monitor, which keeps this
		// removal from racing other threads that use the same lock.
		synchronized(pending) {
			pending.remove(key)
		}
		// cancel(false) stops the scheduled timeout without interrupting it if it is already
		// running.
		future.cancel(false)
	}

	/**
	 * A missing method or an IllegalAccessException becomes an AssertionError. An
	 * InvocationTargetException is passed up to the caller unchanged.
	 */
	fun invokeOrThrow(socket: SSLSocket, vararg args:Any?):Any? {
		val method=resolveMethod(socket.javaClass) ?: throw AssertionError(
			"Method "+extra as String+" not supported for object "+socket
		)
		try {
			return method.invoke(socket, *args)
		} catch (e:IllegalAccessException) {
			val error=AssertionError("Unexpectedly could not call: $method")
			error.initCause(e)
			throw error
		}
	}

	/**
	 * The target's exception is unwrapped: a RuntimeException is rethrown as is, and a checked
	 * exception is wrapped in an AssertionError with it as the cause.
	 */
	fun invokeUnchecked(socket:SSLSocket, vararg args:Any?):Any? {
		try {
			return invokeOrThrow(socket,*args)
		} catch (e:InvocationTargetException) {
			val target=e.targetException
			if (target is RuntimeException) {throw target}
			val error=AssertionError("Unexpected exception")
			error.initCause(target)
			throw error
		}
	}

	/**
	 * A missing or inaccessible method makes this a silent no-op. Exceptions thrown by the method
	 * itself are handled as in invokeUnchecked.
	 */
	fun invokeQuietly(socket:SSLSocket, vararg args:Any?) {
		try {
			val method=resolveMethod(socket.javaClass) ?: return
			method.invoke(socket, *args)
		} catch (unused:IllegalAccessException) {
			return
		} catch (e:InvocationTargetException) {
			val target=e.targetException
			if (target is RuntimeException) {throw target}
			val error=AssertionError("Unexpected exception")
			error.initCause(target)
			throw error
		}
	}

	/**
	 * This removes the callback registered by the connectivity constructor.
	 */
	override fun shutdown() {(owner as ConnectivityManager).unregisterNetworkCallback(holder as NetworkCallbackImpl)}

	fun computeCached(role:ColorRole,cache:EnumMap<ColorRole,Int>,compute:Function<Scheme,Int>):Int? {
		val scheme=owner as Scheme
		// Roles that cannot be cached are computed on every call. Cacheable roles are computed
		// once per map, and a null entry counts as not yet computed.
		if (!role.isCacheable()) return compute.apply(scheme)
		val cached=cache.get(role)
		if (cached==null) {
			val computed=compute.apply(scheme)
			cache[role]=computed
			return computed
		}
		return cached
	}

	/**
	 * Each call creates a new config from the supplier in owner and lets block change it. The body
	 * in extra is only stored here; install runs it.
	 */
	override fun configure(block:Function1<Any?, Any?>):Any {
		val config=(owner as Function0<*>).invoke()
		block.invoke(config)
		return PluginInstance(holder as AttributeKey,config,extra as Function1<*, *>)
	}

	override fun install(
		plugin:Any,
		scope:HttpClient
	) {
		val instance=plugin as PluginInstance
		val builder=PluginBuilder(instance.key,scope,instance.config)
		// The body runs first so that it can register hooks and onClose on the builder. The hooks
		// are then installed on the client in the order they were added.
		instance.body.invoke(builder)
		instance.onClose=builder.onClose
		val hooks=builder.hooks
		val size=hooks.size
		var index=0
		while(index<size) {
			val handler=hooks.get(index) as HookHandler
			index++
			handler.hook.install(scope,handler.handler)
		}
	}

	fun buildConfig(request:ImageRequest,size:Size):Options {
		// Because && binds tighter than ||, the fallback to ARGB_8888 happens when transformations
		// are present and the requested config is not in the allowed set, or when a hardware
		// config is not allowed for this request, or when the service in holder refuses hardware
		// for this size.
		val config=
			if (!request.transformations.isEmpty() && !coil.util.e.a.contains(request.bitmapConfig) || !canUseHardwareConfig(request, request.bitmapConfig) || !(holder as HardwareBitmapService).allowHardware(size)) {
			Bitmap.Config.ARGB_8888
		} else request.bitmapConfig
		// When the stored online flag is false, the request's network cache policy is replaced by
		// the constant 4.
		val networkCachePolicy=if ((extra as coil.util.k).v) request.networkCachePolicy else 4
		// RGB_565 is allowed only if the request asks for it, has no transformations, and the
		// chosen config is not ALPHA_8.
		val allowRgb565:Boolean=request.allowRgb565 && request.transformations.isEmpty() && config!=Bitmap.Config.ALPHA_8
		// If either dimension is undefined, Scale.FIT is used instead of the request's scale.
		val scale=if (size.width!=UndefinedDimension.INSTANCE && size.height!=UndefinedDimension.INSTANCE) request.scale else Scale.FIT
		return Options(
			request.context,
			config,
			size,
			scale,
			coil.util.c_2.a(request),
			allowRgb565,
			request.premultipliedAlpha,
			request.diskCacheKey,
			request.headers,
			request.parameters,
			request.memoryCachePolicy,
			request.diskCachePolicy,
			networkCachePolicy
		)
	}

	fun isNightMode(): Boolean {
		val activity=owner as Activity
		// This masks uiMode with UI_MODE_NIGHT_MASK (48) and compares the result with
		// UI_MODE_NIGHT_YES (32).
		return (activity.resources.configuration.uiMode and 48)==32
	}

	/**
	 * progress is ignored here; the status goes through closeCall, so the deadline rewrite applies
	 * here too.
	 */
	override fun startCall(status:Status, progress:RpcProgress, headers:Metadata) {
		Tracer.traceTask()
		Tracer.attachTag()
		closeCall(status, headers)
	}

	override fun onStart() {}

	override fun onPause() {}

	override fun onResult(appId:String?, status:Int, error:Throwable?, body:ByteArray?, headers:Map<String, List<String>>?) {
		when (kind) {
			5->{
				val service=owner as zzlj
				service.zzg()
				val row=holder as zzom
				val result:zzlr
				// Only 200, 204 or 304 with no exception count as success. On failure, the result
				// is BACKOFF if the status code appears in the comma-separated configured list,
				// and FAILURE otherwise; for a list such as "429,503", a 503 backs off and a 500
				// fails.
				if ((status==200 || status==204 || status==304) && error==null) {
					service.a.zzaW().zzk().zzb("[sgtm] Upload succeeded for row_id",row.zza)
					result=zzlr.SUCCESS
				} else {
					service.a.zzaW().zze().zzd("[sgtm] Upload failed for row_id. response, exception",row.zza,status,error)
					result=if ((zzfy.zzt.zzb(null) as String).split(",").contains(status.toString())) zzlr.BACKOFF else zzlr.FAILURE
				}
				val lock=extra as AtomicReference<Any?>
				val storage=service.a.zzt()
				val rowId=row.zza
				val update=zzaf(rowId,result.zza(),row.zzf)
				storage.zzg()
				storage.a()
				val info=storage.j(true)
				Preconditions.checkNotNull(info)
				storage.h(StatusTask(storage,info,update,false,9))
				service.a.zzaW().zzk().zzc("[sgtm] Updated status for row_id",rowId,result)
				// The result is published and notifyAll is called while holding the
				// AtomicReference's monitor, which notifyAll requires, so any thread waiting on it
				// wakes up and reads the result.
				synchronized(lock) {
					lock.set(result)
					(lock as java.lang.Object).notifyAll()
				}
				return
			}
			// This forwards all response details to holder.u, with true as the first argument and
			// the app id and list from owner and extra.
			6->{
				(holder as zzpg).u(true,status,error,body,owner as String,extra as ArrayList<String>,headers)
				return
			}
			else->{
				val batch=extra as zzpj
				val service=holder as zzpg
				val uploadAppId=owner as String
				service.zzaX().zzg()
				service.Z()
				try {
					// A null body is treated as empty, so the snippet below is then an empty
					// string.
					val bytes=body ?: ByteArray(0)
					if ((status==200 || status==204) && error==null) {
						service.zzj().e(batch.zzc())
						service.zzaW().zzk().zzc("Successfully uploaded batch from upload queue. appId, status",uploadAppId,status)
						if (service.zzi().zzb() && service.zzj().zzD(uploadAppId)) {
							service.o(uploadAppId)
							return
						}
						service.H()
						return
					}
					val text=String(bytes,StandardCharsets.UTF_8)
					// At most the first 32 characters of the UTF-8 body are logged: a
					// 100-character body is cut to 32, while a 10-character body is logged in
					// full. The snippet is logged only when there is no exception; otherwise the
					// exception is logged.
					val snippet=text.substring(0,Math.min(32,text.length))
					service.zzaW().zzh().zzd("Network upload failed. Will retry later. appId, status, error",uploadAppId,status,
						if (error==null) snippet else error)
					service.zzj().j(batch.zzc())
					service.H()
				} finally {
					// This runs on every path, including the early returns on success, so u is
					// reset and I() is called even if the handling above throws.
					service.u=false
					service.I()
				}
				return
			}
		}
	}

	fun scheduleUpload(transportContext:TransportContext,attemptNumber:Int,force:Boolean) {
		val config=holder as SchedulerConfig
		val context=owner as Context
		val serviceComponent=ComponentName(context,JobInfoSchedulerService::class.java)
		val scheduler=context.getSystemService("jobscheduler") as JobScheduler
		// The job id is a checksum of the package, backend, priority and extras
		val checksum=Adler32()
		// The job id is an Adler32 checksum of the package name, the backend name, the priority as
		// a 4-byte big-endian int, and the extras if there are any. The same inputs always give
		// the same id, so rescheduling targets the same job.
		checksum.update(context.packageName.toByteArray(Charset.forName("UTF-8")))
		val contextImpl=transportContext as TransportContextImpl
		checksum.update(contextImpl.backendName.toByteArray(Charset.forName("UTF-8")))
		checksum.update(ByteBuffer.allocate(4).putInt(PriorityMapping.toInt(contextImpl.priority)).array())
		val extrasBytes=contextImpl.extras
		if (extrasBytes!=null) {
			checksum.update(extrasBytes)
		}
		// The 32-bit checksum value is narrowed to Int, so large values become negative ids.
		val jobId=checksum.value.toInt()
		if (!force) {
			// Unless force is set, an upload is skipped when a pending job with the same id
			// already has an attempt number at least as high. A missing attemptNumber extra reads
			// as 0.
			for (job in scheduler.allPendingJobs) {
				val pendingAttempt=job.extras.getInt("attemptNumber")
				if (job.id==jobId) {
					if (pendingAttempt>=attemptNumber) {
						Logging.debug("JobInfoScheduler","Upload for context %s is already scheduled. Returning...",transportContext)
						return
					}
					break
				}
			}
		}
		// The backend's stored next request time feeds the delay. When no row matches, it defaults
		// to 0.
		val cursor=(extra as SQLiteEventStore).database().rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?", arrayOf(contextImpl.backendName,
			PriorityMapping.toInt(contextImpl.priority).toString()
		))
		val nextRequestMs:Long=try {
			if (cursor.moveToNext()) cursor.getLong(0) else 0L
		} finally {
			cursor.close()
		}
		val builder=JobInfo.Builder(jobId, serviceComponent)
		val priority=contextImpl.priority
		// The minimum latency comes from the config, based on the priority, the stored next
		// request time and the attempt number.
		builder.setMinimumLatency(config.getScheduleDelay(priority, nextRequestMs, attemptNumber))
		val flags=(config.configs.get(priority) as ConfigValue).flags
		// Network type 2 is NETWORK_TYPE_UNMETERED and 1 is NETWORK_TYPE_ANY.
		if (flags.contains(Flag.NETWORK_UNMETERED)) {
			builder.setRequiredNetworkType(2)
		} else {
			builder.setRequiredNetworkType(1)
		}
		if (flags.contains(Flag.DEVICE_CHARGING)) {
			builder.setRequiresCharging(true)
		}
		if (flags.contains(Flag.DEVICE_IDLE)) {
			builder.setRequiresDeviceIdle(true)
		}
		val bundle=PersistableBundle()
		bundle.putInt("attemptNumber",attemptNumber)
		bundle.putString("backendName",contextImpl.backendName)
		bundle.putInt("priority",PriorityMapping.toInt(priority))
		val bundleExtras=contextImpl.extras
		// The extras are stored as a Base64 DEFAULT string, since they are raw bytes and this
		// bundle stores them as a string.
		if (bundleExtras!=null) bundle.putString("extras", Base64.encodeToString(bundleExtras,0))
		builder.setExtras(bundle)
		val args=arrayOf<Any?>(transportContext, jobId, config.getScheduleDelay(priority, nextRequestMs, attemptNumber), nextRequestMs, attemptNumber)
		if (Log.isLoggable(Logging.getTag("JobInfoScheduler"),3)) {
			String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", *args)
		}
		// Scheduling with an id that is already pending replaces that job with this one.
		scheduler.schedule(builder.build())
	}

}
