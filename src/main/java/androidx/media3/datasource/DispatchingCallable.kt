/*
 * Dispatches one Callable to one of several static helpers picked by an integer kind, casting the
 * untyped target and argument to the types that branch expects. A kind paired with the wrong
 * payload fails with ClassCastException only when call runs. Two branches do their own work: one
 * stores a result and releases a latch for a waiting thread, and one clears caches and shuts down
 * the given executor. Any kind outside 0 to 7, including negative values, goes to the exoplayer2
 * bitmap loader helper.
 */
package androidx.media3.datasource

import android.net.Uri
import com.google.common.util.concurrent.c0_2
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.QueryOrPipeline
import com.google.firebase.firestore.model.DocumentKey
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.vungle.ads.internal.executor.g
import concurrent.LatchedResult
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import jp.obnotia.sscore.cache.SSCoreCacheIO
import jp.obnotia.sscore.cache.SSCoreCacheWritingException
import jp.obnotia.sscore.type.Result

/** Runs one of several deferred tasks, selected by [kind], on [target] with [argument]. */
class DispatchingCallable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Callable<Any?> {

    /**
     * Exceptions from the chosen helper propagate to the caller, except in branch 7, which turns a
     * cache-writing exception into a failure result.
     */
    @Throws(Exception::class)
    override fun call(): Any? =
        when (kind) {
            0 -> DataSourceBitmapLoader.a(target as DataSourceBitmapLoader, argument as ByteArray)
            1 -> DataSourceBitmapLoader.c(target as DataSourceBitmapLoader, argument as Uri)
            2 -> {
                val holder = target as LatchedResult
                // A null latch is allowed: the result is still stored and nothing is counted down.
                val latch = holder.latch as CountDownLatch?
                val callable = argument as c0_2

                // Stores the callable's result on the holder and always releases its latch.
                try {
                    holder.result = callable.call()
                } finally {
                    latch?.countDown()
                }
                // Waiters read the value from the holder, so call itself returns null here.
                null
            }
            3 -> FirestoreClient.x(target as FirestoreClient, argument as DocumentKey)
            4 -> FirestoreClient.w(target as FirestoreClient, argument as QueryOrPipeline)
            5 -> AndroidDiagnosticEventRepository.a(target as AndroidDiagnosticEventRepository, argument as List<*>)
            6 -> g.a(target as Callable<*>, argument as Function0<*>)
            7 -> {
                val cache = target as SSCoreCacheIO
                val executor = argument as ExecutorService
                try {
                    cache.removeAllCaches()
                    Result.success()
                } catch (e: SSCoreCacheWritingException) {
                    Result.failure(e)
                } finally {
                    // Runs on both success and failure, so the executor accepts no new tasks
                    // afterwards, while tasks already queued may still run.
                    executor.shutdown()
                }
            }
            else -> com.google.android.exoplayer2.upstream.DataSourceBitmapLoader.a(
                target as com.google.android.exoplayer2.upstream.DataSourceBitmapLoader,
                argument as Uri,
            )
        }
}
