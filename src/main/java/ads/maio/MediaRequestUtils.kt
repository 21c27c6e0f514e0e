package ads.maio

// import alloc.ChunkAllocator
import android.content.Context
// import android.net.Uri
// import android.os.Bundle
// import android.os.ParcelFileDescriptor
// import app.dispatch3.GraphRequest
// import app.dispatch3.HttpMethod
// import app.net.HttpUtils
// import com.facebook.AccessToken
// import com.facebook.FacebookException
// import com.facebook.GraphRequest.ParcelableResourceWithMimeType
// import com.facebook.internal.p0_2
import com.google.common.util.concurrent.a1_2
import com.google.common.util.concurrent.h0_2
import com.google.common.util.concurrent.l0_2
// import common.Globals
// import httpresponse.HttpResponseBase
// import io.ktor.utils.io.ByteReadChannel
// import io.source.BufferedSource
// import java.io.File
// import java.io.FileNotFoundException
// import java.nio.charset.Charset
import java.util.concurrent.Executor
// import kotlin.reflect.KType
// import kotlin.reflect.typeOf
import params.EmptyQueryParams
import params.MapQueryParams
import params.ParamCollector
import params.QueryParams
import strings.StringCharIterable
// import typeinfo.TypeInfo

object MediaRequestUtils {
    @JvmField var context: Context? = null

    // Left out of the build: called by nothing, and it needs the Facebook SDK's graph request
    // (app.dispatch3.GraphRequest, HttpMethod), AccessToken, GraphRequest.ParcelableResourceWithMimeType
    // and the callback internal.p0_2, which no file of the build holds.
    /*
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageImageRequest(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: p0_2?,
    ): GraphRequest {
        val uriPath = imageUri.path
        return if ("file".equals(imageUri.scheme, ignoreCase = true) && uriPath != null) {
            val pfd =
                ParcelFileDescriptor.open(File(uriPath), ParcelFileDescriptor.MODE_READ_ONLY)
            val resourceWithMimeType = ParcelableResourceWithMimeType(pfd)
            val parameters = Bundle(1)
            parameters.putParcelable("file", resourceWithMimeType)
            GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
        } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
            val resourceWithMimeType = ParcelableResourceWithMimeType(imageUri)
            val parameters = Bundle(1)
            parameters.putParcelable("file", resourceWithMimeType)
            GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
        } else {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }
    */

    @JvmStatic
    inline fun requireValidWindow(size: Int, step: Int) {
        // When size equals step, the message names the value once instead of repeating it.
        require(size > 0 && step > 0) {
            if (size == step) {
                "size $size must be greater than zero."
            } else {
                "Both size $size and step $step must be greater than zero."
            }
        }
    }

    @JvmStatic
    fun String.StringCharIterable(): StringCharIterable {
        return strings.StringCharIterable(this)
    }

    /**
     * Returns the first non-whitespace index in [startIndex, endIndex), or endIndex if the range
     * is all whitespace. For "  ab" over 0..4 this is 2.
     */
    @JvmStatic
    inline fun trimStartIndex(
        startIndex: Int,
        endIndex: Int,
        sequence: String,
    ): Int {
        var index: Int
        index = startIndex
        while (index < endIndex) {
            if (!sequence[index].isWhitespace()) break
            index += 1
        }
        return index
    }

    /**
     * Returns the exclusive end after trailing whitespace is dropped, never going below
     * startIndex. For "ab  " over 0..4 this is 2.
     */
    @JvmStatic
    inline fun trimEndIndex(
        startIndex: Int,
        endIndex: Int,
        sequence: String,
    ): Int {
        var index: Int
        index = endIndex
        while (index > startIndex) {
            if (!sequence[index - 1].isWhitespace()) break
            index -= 1
        }
        return index
    }

    /**
     * Splits on '&' and on the first '=' of each pair. So "a=1=2&b" gives a -> ["1=2"] and b ->
     * []. An empty query returns the shared empty instance.
     */
    @JvmStatic
    fun parseQuery(query: String): QueryParams {
        if (query.lastIndex < 0) {
            return EmptyQueryParams.instance
        }
        val collector = ParamCollector(2)
        val lastIndex = query.lastIndex
        var count = 0
        var pairStart = 0
        var pairEqual = -1
        // At most 1000 pairs are read; anything after that is ignored.
        for (index in 0..lastIndex) {
            if (count == 1000) break
            val ch = query[index]
            if (ch == '&') {
                parseQueryPair(collector, query, pairStart, pairEqual, index)
                pairStart = index + 1
                count++
                pairEqual = -1
            } else if (ch == '=' && pairEqual == -1) {
                pairEqual = index
            }
        }
        // Once 1000 separators have been read, the text after the last one is dropped instead of
        // parsed.
        if (count != 1000) {
            parseQueryPair(collector, query, pairStart, pairEqual, query.length)
        }
        val map = collector.values as Map<String, List<String>>
        return MapQueryParams(map)
    }

    @JvmStatic
    inline fun parseQueryPair(
        collector: ParamCollector,
        query: String,
        pairStart: Int,
        pairEqual: Int,
        pairEnd: Int,
    ) {
        if (pairEqual == -1) {
            val trimStart = trimStartIndex(pairStart, pairEnd, query)
            // Starting from trimStart gives an all-whitespace pair zero length, so it is skipped.
            val trimEnd = trimEndIndex(trimStart, pairEnd, query)
            if (trimEnd > trimStart) {
                collector.appendAll(query.substring(trimStart, trimEnd), emptyList())
            }
        } else {
            val trimKeyStart = trimStartIndex(pairStart, pairEqual, query)
            val trimKeyEnd = trimEndIndex(trimKeyStart, pairEqual, query)
            // A pair with a blank key is discarded, but an empty value is still appended.
            if (trimKeyEnd > trimKeyStart) {
                val key = query.substring(trimKeyStart, trimKeyEnd)
                val trimValueStart = trimStartIndex(pairEqual + 1, pairEnd, query)
                val value = query.substring(trimValueStart, trimEndIndex(trimValueStart, pairEnd, query))
                collector.append(key, value)
            }
        }
    }

    // Left out of the build: these read a ktor client response (httpresponse.HttpResponseBase, out
    // of the build with its call, status, headers and timestamps), through its call's allocator and
    // receive, app.net.HttpUtils (out) and common.Globals.decode, which no file holds.
    /*
    @JvmStatic
    fun getAllocator(response: HttpResponseBase): ChunkAllocator {
        return response.call.allocator
    }

    @JvmStatic
    suspend fun readByteChannel(response: HttpResponseBase): ByteReadChannel {
        val call = response.call
        // If typeOf throws at runtime, the TypeInfo is built with a null type instead of failing
        // the read.
        val kotlinType: KType? = try {
            typeOf<ByteReadChannel>()
        } catch (e: Throwable) {
            null
        }
        return call.receive(TypeInfo(ByteReadChannel::class, kotlinType)) as ByteReadChannel
    }

    @JvmStatic
    suspend fun readTextSource(response: HttpResponseBase, charset: Charset): String {
        // A charset taken from the response wins; the charset argument is only the fallback.
        val decoder = HttpUtils.getCharset(response)?.newDecoder() ?: charset.newDecoder()
        val call = response.call
        val kotlinType: KType? = try {
            typeOf<BufferedSource>()
        } catch (e: Throwable) {
            null
        }
        val source = call.receive(TypeInfo(BufferedSource::class, kotlinType)) as BufferedSource
        return Globals.decode(decoder, source)
    }
    */

    @JvmStatic
    fun wrapExecutor(
        executor: Executor,
        listener: l0_2,
    ): Executor {
        // h0_2.INSTANCE is returned unwrapped; every other executor is wrapped with listener.
        return if (executor === h0_2.INSTANCE) {
            executor
        } else {
            a1_2(executor, listener)
        }
    }
}
