package typeinfo

import kotlin.jvm.internal.m_2
import kotlin.jvm.internal.z0_2
import kotlin.reflect.KType

class TypeInfo(val type: m_2, kotlinType: z0_2?) {
    val kotlinType: KType? = kotlinType

    override fun toString(): String {
        return "TypeInfo(${kotlinType ?: type})"
    }

    /**
     * kotlinType decides equality whenever either side has one, and type is compared only when
     * both lack it.
     */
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

    /**
     * Hashes the same field that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        val ktype = kotlinType
        return ktype?.hashCode() ?: type.hashCode()
    }
}
