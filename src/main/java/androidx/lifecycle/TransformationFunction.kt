/*
 * Adapts one of three Transformations helpers to Function1, passing the mediator, the stored data
 * cast to the type that selector needs, and the incoming value.
 */
package androidx.lifecycle

import androidx.arch.core.util.Function

import kotlin.jvm.internal.j0_2

/**
 * Forwards a source value to the [Transformations] handler chosen by [selector].
 */
class TransformationFunction(
    val argument: MediatorLiveData<Any?>,
    val data: Any?,
    val selector: Int
) : Function1<Any?, Any?> {

    @Override
    override fun invoke(obj: Any?): Any? {
        // Selectors other than 0 and 1 use the Function branch.
        when (selector) {
            0 -> return Transformations.b(argument, data as Function1<Any?, Any?>, obj)
            1 -> return Transformations.d(argument, data as j0_2, obj)
            else -> return Transformations.c(argument, data as Function<Any?, Any?>, obj)
        }
    }
}
