/*
 * Fetches a URL with a blocking GET that fails on any status outside 2xx, and offers an async form
 * that runs the same fetch on a shared daemon pool and reports the result to a listener.
 */
package jp.obnotia.sscore.vast

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import jp.obnotia.sscore.type.Result

/**
 * Fetches VAST documents over HTTP(S) with a GET; any status outside 2xx is a failure.
 */
class VastLoader : VastLoadable {

    override fun loadData(url: URL, listener: VastLoadable.OnVastLoadListener) {
        // The listener is called on the pool thread, not on the caller's thread.
        executor.execute {
            val result: Result<ByteArray, VastParserException> = try {
                Result.success(loadData(url.toString()))
            } catch (e: Exception) {
                // Every exception, including the IOException for a status outside 2xx, becomes a
                // parse error that keeps it as cause.
                Result.failure(VastParserException.parseError(e))
            }
            listener.onVastLoaded(result)
        }
    }

    override fun loadData(url: String): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            val status = connection.responseCode
            if (status !in 200..299) {
                throw IOException("HTTP $status for $url")
            }
            return connection.inputStream.use { it.readBytes() }
        } finally {
            // Runs whether the body was read or the status was rejected.
            connection.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000
        val executor = Executors.newCachedThreadPool { task ->
            Thread(task, "VastLoader").apply { isDaemon = true }
        }
    }
}
