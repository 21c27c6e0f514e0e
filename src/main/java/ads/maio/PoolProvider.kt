/*
 * Appends fixed platform, app and device query parameters to a URL, and hands out a chunk pool.
 * The Any-typed fields must hold LazyValue instances before the getters run, which unwrap and cast
 * them. getChunkPool stores what it builds in cachedValue and returns that stored pool afterwards.
 */
package ads.maio

import android.os.Build
import app.memory.ChunkPool
import common.Globals
import kotlin.collections.l0_2
import lazyinit.LazyValue
import pools.BytePool
import pools.ChunkTypePool
import streams.PooledByteStreams
import java.io.Serializable

class PoolProvider {
    @JvmField var tag: Any? = null
    @JvmField var poolLazy: Any? = null
    @JvmField var secondaryPoolLazy: Any? = null
    @JvmField var defaultPoolLazy: Serializable? = null
    @JvmField var largePoolLazy: Any? = null
    @JvmField var cachedValue: Any? = null
    @JvmField var pooledStreamsLazy: Serializable? = null
    @JvmField var extra: Any? = null

    fun addStandardParams(url: String): String {
        return try {
            val urlBuilder = l0_2(url)
            urlBuilder.e("plt", "android")
            urlBuilder.e("appid", Globals.appId)
            urlBuilder.e("lang", Globals.language)
            urlBuilder.e("dvbrnd", Build.BRAND)
            urlBuilder.e("dvnm", Build.DEVICE)
            urlBuilder.e("dpw", Globals.dw.toString())
            urlBuilder.e("dph", Globals.dh.toString())
            urlBuilder.e("osv", Build.VERSION.RELEASE)
            urlBuilder.e("dpr", Globals.dpr.toString())
            urlBuilder.e("gaid", Globals.advertisingId)
            urlBuilder.e("nws", Globals.networkState())
            urlBuilder.e("sdkv", "1.1.16")
            urlBuilder.e("appv", Globals.appVersion.toString())
            urlBuilder.e("conversion_trace_mode", (cachedValue as TrackingContext).config.conversionTraceMode)
            urlBuilder.toString()
        } catch (e: Exception) {
            // Any Exception while building, such as a failed cast of cachedValue, returns the url
            // exactly as given.
            url
        }
    }

    fun getPool(): BytePool = (poolLazy as LazyValue<*>).value as BytePool

    fun getChunkPool(chunkType: Int): ChunkPool {
        // Once a pool is cached, every later call returns it, so chunkType only matters on the
        // first call: getChunkPool(0) then getChunkPool(2) give the same ChunkPool.
        return (cachedValue as ChunkPool?) ?: run {
            // Types 0, 1 and 2 pick the default, secondary and large lazy pools; 3 throws
            // IllegalArgumentException, as does a null pool, and nothing is cached then.
            val pool = when (chunkType) {
                0 -> (defaultPoolLazy as LazyValue<*>).value
                1 -> (secondaryPoolLazy as LazyValue<*>).value
                2 -> (largePoolLazy as LazyValue<*>).value
                else -> throw IllegalArgumentException("Invalid MemoryChunkType")
            } as ChunkTypePool? ?: throw IllegalArgumentException("failed to get pool for chunk type: $chunkType")
            val pooledByteStreams = (pooledStreamsLazy as LazyValue<*>).value as PooledByteStreams
            val chunkPool = ChunkPool(25)
            cachedValue = chunkPool
            chunkPool
        }
    }
}
