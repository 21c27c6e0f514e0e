package com.moloco.sdk.internal.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Launches a new coroutine in this scope without blocking the current thread
 * and ignores the returned [kotlinx.coroutines.Job].
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param block the coroutine code which will be invoked in the context of the provided scope.
 */
internal fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) {
    // The returned Job is discarded, so only cancelling the scope stops this coroutine.
    launch(context, start, block)
}

/**
 * Executes the given [block] while holding [mutex], without locking it again
 * if the current coroutine already holds it.
 *
 * @param mutex the mutex to lock before executing [block].
 * @param block the code to execute.
 */
internal suspend fun <T> withReentrantLock(mutex: Mutex, block: suspend () -> T): T {
    val mutexKey = ReentrantMutexContextKey(mutex)

    // ReentrantMutexContextKey is a data class, so this fresh key equals the key installed by an
    // outer call on the same mutex, and nested calls skip locking.
    return if (coroutineContext[mutexKey] != null) {
        // Current coroutine already has the lock, so execute the block without locking again
        block()
    } else {
        // Current coroutine does not have the lock, so acquire it and execute the block
        return withContext(ReentrantMutexContextElement(mutexKey)) {
            mutex.withLock {
                block()
            }
        }
    }
}
