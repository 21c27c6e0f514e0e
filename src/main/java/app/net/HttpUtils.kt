/*
 * Builds a device-describing parameter string and performs blocking GET requests that carry it,
 * and supplies helpers for an HTTP client stack: running a request on an engine inside a job
 * linked to the caller, reading and writing headers, and resolving kotlinx serialization
 * serializers for a KType. fetchUrl rebuilds the parameters on every call, so they reflect
 * DeviceInfo at request time. createSerializer tries cached serializers first, then compiled,
 * contextual or interface serializers, and makes the result nullable when the type is. Subclasses
 * supply storeSet and countFor.
 */
package app.net

import android.os.Build
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KType
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import ads.AdError
import ads.AdException
import call.CallContextElement
import call.CallDefaults
import charsets.CharsetSupport
import com.google.common.util.concurrent.e0_2
import common.Globals
import device.DeviceInfo
import engine.HttpEngine
import enums.EntriesList
import headers.HeaderValuesBuilder
import http.MediaType
import http.MessageBuilder
import message.Message
import modules.ModuleImpl
import modules.SerialModule
import platform.Platform
import request.RequestBuilder
import request.RequestData
import resolve.SerializerResolver
import serializers.InterfaceSerializer
import serializers.SerializerCaches

abstract class HttpUtils {
    companion object {

        private const val maioSdkVersion = "1.1.16"
        /**
         * Each value is appended as &key=value, so the result starts with an ampersand; only the
         * device name and brand are URL-encoded, and if encoding throws they are kept raw so the
         * string is still built.
         */
        fun buildRequestParams(): String {
            val audienceProtection = DeviceInfo.audienceProtection()
            var nm: String = Build.DEVICE
            var brand: String = Build.BRAND
            try {
                nm = URLEncoder.encode(nm, "UTF-8")
                brand = URLEncoder.encode(brand, "UTF-8")
            } catch (e: Exception) {
                /* no-op */
            }
            return "&sdkv=" + maioSdkVersion + "&appid=" + DeviceInfo.appId + "&dvbrnd=" + brand + "&dvnm=" + nm +
                    "&dpr=" + DeviceInfo.pixelRatio +
                    "&gaid=" + DeviceInfo.advertisingId +
                    "&osv=" + Build.VERSION.RELEASE +
                    "&dpw=" + DeviceInfo.displayWidth + "&dph=" + DeviceInfo.displayHeight +
                    "&nws=" + DeviceInfo.networkStatus() +
                    "&lang=" + DeviceInfo.language +
                    "&plt=android" +
                    "&appv=" + DeviceInfo.appVersion +
                    "&htmlads_supported=" + Globals.htmlAdsSupported +
                    "&audprt=" + audienceProtection
        }

        @Throws(
            AdException::class
        )
        fun fetchUrl(url: String): String {
            // An empty network status counts as no connectivity and fails fast, before any
            // connection is opened.
            if (DeviceInfo.networkStatus() == "") {
                throw AdException(AdError.NETWORK_NOT_READY)
            }
            var connection: HttpURLConnection? = null
            return try {
                connection = URL(url).openConnection().let { it as HttpURLConnection }
                connection.requestMethod = "GET"
                // Connect and read each time out after 60 seconds; a timeout is an IOException and
                // so becomes AdError.NETWORK.
                connection.connectTimeout = 60000
                connection.readTimeout = 60000
                connection.setRequestProperty("X-Maio-Params", buildRequestParams())

                val baos = ByteArrayOutputStream()
                val byteChunk = ByteArray(1024)
                var n: Int
                // Copies the body in 1 KB chunks until read returns -1, then decodes it as UTF-8;
                // for HTTP error statuses getInputStream throws, which also maps to
                // AdError.NETWORK.
                while (connection.inputStream.read(byteChunk).also { n = it } != -1) {
                    baos.write(byteChunk, 0, n)
                }

                baos.toString("UTF-8")

            } catch (e: IOException) {
                throw AdException(AdError.NETWORK)
            } finally {
                connection?.disconnect()
            }
        }

        @OptIn(InternalCoroutinesApi::class)
        suspend fun HttpEngine.executeSuspend(request: RequestData): Any? {
            // The call job is a child of the request's parent job, so cancelling that parent
            // cancels this call.
            val callJob = Job(request.parentJob)
            val coroutineContext: CoroutineContext = this.coroutineContext.plus(callJob).plus(CallDefaults.callCoroutine)
            // tie the call job to the job of the calling coroutine
            kotlin.coroutines.coroutineContext[Job]?.let { userJob ->
                val invokeOnCompletion =
                    userJob.invokeOnCompletion(true, true) { callJob.cancel() }
                // Disposing the handle when the call finishes keeps a long-lived caller job from
                // holding a completion handler for a finished call.
                callJob.invokeOnCompletion { invokeOnCompletion.dispose() }
            }
            // execute runs in the engine's context plus the call job, CallDefaults.callCoroutine
            // and a CallContextElement wrapping that context; await suspends until it finishes and
            // rethrows its failure.
            return async(
                coroutineContext.plus(CallContextElement(coroutineContext))
            ) { execute(request) }.await()
        }

        fun copyHeaders(target: HeaderValuesBuilder, builder: HeaderValuesBuilder) {
            for ((key, values) in builder.entries()) {
                target.appendAll(
                    key,
                    values
                )
            }
        }

        fun getCharset(content: Message): Charset? {
            val type = content.headers().get("Content-Type")?.let { Globals.parseContentType(it) }
            return type?.let { CharsetSupport.charsetOf(it) }
        }

        fun checkNonNegative(k: String, v: Long) {
            // For example checkNonNegative("timeout", -1) throws IllegalArgumentException with
            // "timeout (-1) must be >= 0".
            require(v >= 0) { "$k ($v) must be >= 0" }
        }

        fun getContentLength(content: Message): Long? = content.headers().get("Content-Length")?.toLong()

        fun getContentType(message: MessageBuilder): MediaType? {
            return message.headers()
                .valueFor("Content-Type")
                ?.let { Globals.parseContentType(it) }
        }

        fun setContentType(builder: RequestBuilder, type: MediaType) {
            val headers = builder.headers
            val str = type.toString()
            // The new value is validated before the list is touched, so existing values are
            // cleared only after the check; clear then add leaves exactly one Content-Type value.
            headers.validateValue(str)
            val values = headers.listFor("Content-Type")
            values.clear()
            values.add(str)
        }

        fun entriesOf(entries: Array<Enum<*>>) = EntriesList(entries)

        fun createSerializer(
            module: SerialModule,
            type: KType,
            isTopLevel: Boolean,
        ): KSerializer<*>? {
            val rootClass = Platform.classOf(type)
            val isNullable = type.isMarkedNullable
            // A star projection has a null type, so List<*> fails here with
            // IllegalArgumentException.
            val args = type.arguments.map { arg ->
                requireNotNull(arg.type) { "Star projections in type arguments are not allowed, but had ${arg.type}" }
            }
            // First pass uses caches: a non-generic type skips them only when it is an interface
            // with a contextual serializer in the module, so that one wins; generic types skip
            // them when ModuleImpl's interfaceContextual is set, and a failed lookup becomes null.
            val serializer: KSerializer<*>? = if (args.isEmpty()) {
                if (!Platform.isInterface(rootClass) || SerialModule.contextualFor(module, rootClass) == null) {
                    if (isNullable) SerializerCaches.nullableCache.get(rootClass) else SerializerCaches.cache.get(rootClass)
                } else {
                    null
                }
            } else if (!(module as ModuleImpl).interfaceContextual) {
                when (isNullable) {
                    false -> SerializerCaches.parametrizedCache.get(rootClass, args)
                    true -> SerializerCaches.nullableParametrizedCache.get(rootClass, args)
                }.getOrNull()
            } else {
                null
            }
            if (serializer != null) {
                return serializer
            }
            // Second pass: non-generic types try the compiled serializer, then the module's
            // contextual one, then InterfaceSerializer for interfaces; generic types first resolve
            // a serializer per argument, yielding null if that fails, else try parametrized, then
            // module.contextual, then InterfaceSerializer.
            val serializer2: KSerializer<*>? = if (args.isEmpty()) SerializerResolver.compiledSerializer(rootClass) ?: (SerialModule.contextualFor(module, rootClass)
                ?: if (Platform.isInterface(rootClass)) InterfaceSerializer(rootClass) else null) else SerializerResolver.serializersForArgs(
                module,
                args,
                isTopLevel
            )?.let { serializers ->
                SerializerResolver.parametrized(rootClass, serializers) { args[0].classifier } ?: (module.contextual(
                    rootClass,
                    serializers
                )
                    ?: if (Platform.isInterface(rootClass)) InterfaceSerializer(rootClass) else null)
            }
            if (serializer2 != null) {
                // Cache lookups already chose a nullable cache, but second-pass results are
                // wrapped here, so List<Int>? yields a nullable list serializer.
                return if (isNullable) {
                    @Suppress("UNCHECKED_CAST")
                    (serializer2 as KSerializer<Any>).nullable
                } else serializer2
            } else return null
        }
    }

    abstract fun storeSet(future: e0_2, values: Set<*>)

    abstract fun countFor(future: e0_2): Int
}
