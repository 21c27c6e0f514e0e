/*
 * Pairs a runtime class with an optional Kotlin type. Equality compares Kotlin types when either
 * side has one and compares classes only when both lack it. hashCode follows the same choice, so
 * equal instances hash alike.
 */
package typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(val type: KClass<*>, kotlinType: KType?) {
    val kotlinType: KType? = kotlinType

    override fun toString(): String {
        return "TypeInfo(${kotlinType ?: type})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false
        val ktype = kotlinType
        return if (ktype == null && other.kotlinType == null) {
            type == other.type
        } else {
            kotlinType == other.kotlinType
        }
    }

    override fun hashCode(): Int {
        val ktype = kotlinType
        return ktype?.hashCode() ?: type.hashCode()
    }
}
