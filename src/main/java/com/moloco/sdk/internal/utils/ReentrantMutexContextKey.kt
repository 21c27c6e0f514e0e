package com.moloco.sdk.internal.utils

import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext

/**
 * [ReentrantMutexContextKey] is a key for [ReentrantMutexContextElement].
 * It's used to identify a mutex in the coroutine context and avoid locking it again.
 *
 * @param mutex The mutex to be locked. This mutex is used to synchronize access to the critical section of code.
 */
internal data class ReentrantMutexContextKey(val mutex: Mutex) : CoroutineContext.Key<ReentrantMutexContextElement>
