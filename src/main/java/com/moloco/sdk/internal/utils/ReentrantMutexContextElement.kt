package com.moloco.sdk.internal.utils

import kotlin.coroutines.CoroutineContext

/**
 * [ReentrantMutexContextElement] is an implementation of a Coroutine Context Element that serves as
 * a user's "reentrant mutex" key in the [kotlin.coroutines.CoroutineContext].
 *
 * @param key The [ReentrantMutexContextKey] that identifies this context element.
 */
internal class ReentrantMutexContextElement(override val key: ReentrantMutexContextKey) : CoroutineContext.Element
