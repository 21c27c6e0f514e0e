/*
 * Wraps several one-argument callbacks in one Function1 whose branch is fixed by selector. Three
 * captured values sit in first, second and third, and the invoke argument is the fourth input.
 * Most branches cast these values and forward them to a static helper. Selector 5 instead does its
 * work inline: it reads status, body and headers from an HttpURLConnection and builds an
 * HttpResponseData. Each constructor sets the field layout that invoke reads back, so a
 * constructor and a selector must be used as a matched pair.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import call.CallContextHolder

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController
import androidx.lifecycle.compose.l
import androidx.lifecycle.compose.o
import androidx.lifecycle.compose.p
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

import com.google.android.gms.identitycredentials.SignalCredentialStateResponse

import streams.StreamInput
import content.ByteReadChannelContent
import io.ktor.utils.io.s
import io.ktor.utils.io.t

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.Executor

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.o0_2

import client.HttpRequestData
import client.HttpResponseData
import client.HttpResponseHeaders

import http.HeaderMap
import http.ResponseBodyDefaults
import http.HttpStatusCode
import timing.RequestTime

/**
 * Function chosen by [selector]; case 5 turns an [HttpURLConnection] into [HttpResponseData].
 */
class LifecycleFunction : Function1<Any?, Any?> {
    /**
     * Fixed at construction. Values 0 to 5 pick their own branches, and any other value picks the
     * signal-credential-state branch.
     */
    val selector: Int

    val second: Any?

    val third: Any?

    val first: Any?

    constructor(owner: LifecycleOwner, owner2: LifecycleOwner, obj: Function1<*, *>, selector: Int) {
        // The parameters cross over into the fields: obj goes to first and the owners go to second
        // and third. This matches the layout cases 2 and 3 read, with first as the function and
        // second as the owner.
        this.selector = selector
        this.second = owner
        this.third = owner2
        this.first = obj
    }

    constructor(obj: Any?, event: Any?, observer: Any?, selector: Int) {
        // In this general form the parameters map straight to first, second and third, in that
        // order, for whichever branch selector names.
        this.selector = selector
        this.first = obj
        this.second = event
        this.third = observer
    }

    constructor(coroutineContext: CoroutineContext, httpRequestData: HttpRequestData, requestTime: RequestTime, callContext: CallContextHolder) {
        // Always selects the HTTP branch and stores the context, request data and call context in
        // the fields from which case 5 casts them back.
        selector = 5
        this.first = coroutineContext
        this.second = httpRequestData
        this.third = callContext
    }

    @Override
    override fun invoke(obj: Any?): Any? {
        when (selector) {
            0 -> return Transformations.a(first as Function1<*, *>, second as o0_2, third as MediatorLiveData<*>, obj)
            1 -> return o(first as LifecycleOwner, second as Lifecycle.Event, third as State<*>, obj as DisposableEffectScope)
            2 -> return p(second as LifecycleOwner, third as LifecycleStartStopEffectScope, first as Function1<*, *>, obj as DisposableEffectScope)
            3 -> return l(second as LifecycleOwner, third as LifecycleResumePauseEffectScope, first as Function1<*, *>, obj as DisposableEffectScope)
            4 -> {
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.i(first as String, second as String, third as Array<Any?>, obj as SupportSQLiteDatabase)
            }
            5 -> {
                val coroutineContext = first as CoroutineContext
                val requestData = second as HttpRequestData
                val archResponse = third as CallContextHolder
                val connection = obj as HttpURLConnection
                // Reading responseCode makes HttpURLConnection send the request if it has not been
                // sent yet.
                val responseCode = connection.responseCode
                val message = connection.responseMessage
                // A non-null server message wins, so 200 with message OK keeps that text. With no
                // message, the code is looked up in byValue, and a code missing from it, such as
                // 599, gets Unknown Status Code.
                val code = if (message != null) HttpStatusCode(responseCode, message) else HttpStatusCode.byValue.get(responseCode) ?: HttpStatusCode(responseCode, "Unknown Status Code")
                // These statuses carry no body, so the empty channel is used.
                val body: t = if (listOf(HttpStatusCode.NotModified.value, HttpStatusCode.NoContent.value).contains(responseCode)) s.b else {
                    var bufferedInputStream: BufferedInputStream? = null
                    try {
                        // For error statuses, getInputStream throws IOException, and the catch
                        // falls back to the error stream. This lets the body of, say, a 404
                        // response still be read.
                        val inputStream: InputStream? = connection.inputStream
                        if (inputStream != null) {
                            // An already buffered stream is reused rather than wrapped twice; any
                            // other stream gets an 8192-byte buffer.
                            bufferedInputStream = if (inputStream is BufferedInputStream) inputStream else BufferedInputStream(inputStream, 8192)
                        }
                    } catch (e: IOException) {
                        val inputStream2: InputStream? = connection.errorStream
                        if (inputStream2 != null) {
                            bufferedInputStream = if (inputStream2 is BufferedInputStream) inputStream2 else BufferedInputStream(inputStream2, 8192)
                        }
                    }
                    // When neither stream is available, the response gets the same empty channel
                    // as 204 and 304.
                    if (bufferedInputStream != null) ByteReadChannelContent(StreamInput(bufferedInputStream), coroutineContext) else s.b
                }
                val map = connection.headerFields
                val map2 = mapCapacity(map.size)
                val linkedHashMap = LinkedHashMap<String, List<String>>(map2)
                // Keys are lowercased with the default locale. If two raw keys differ only in
                // case, the later one in iteration order replaces the earlier. The null key that
                // HttpURLConnection uses for the status line becomes an empty string here.
                for (entry in map.entries) {
                    linkedHashMap.put(
                        (entry.key?.lowercase(Locale.getDefault()) ?: ""),
                        entry.value
                    )
                }
                val linkedHashMap2 = LinkedHashMap<String, List<String>>()
                for (entry2 in linkedHashMap.entries) {
                    // Dropping blank keys removes that former null key, so the status line never
                    // appears as a header.
                    if (!entry2.key.isBlank()) {
                        linkedHashMap2.put(entry2.key, entry2.value)
                    }
                }
                val version = ResponseBodyDefaults.DEFAULT_VERSION
                val headerMap = HeaderMap(linkedHashMap2, 0)
                // A request whose attributes already hold a value under HttpResponseHeaders.KEY
                // ends in a ClassCastException instead of a response.
                if (requestData.attributes.getOrNull(HttpResponseHeaders.KEY) != null) {
                    throw ClassCastException()
                }
                return HttpResponseData(code, archResponse, headerMap, version, body, coroutineContext)
            }
            else -> {
                // Reached by every selector other than 0 to 5.
                return SignalCredentialStateController.c(first as Executor, second as SignalCredentialStateController, third as CredentialManagerCallback<*, *>, obj as SignalCredentialStateResponse)
            }
        }
    }
}
