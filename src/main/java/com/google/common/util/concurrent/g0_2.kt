package com.google.common.util.concurrent

import android.os.Bundle
import com.google.android.exoplayer2.text.ttml.h
import com.google.common.base.VerifyException
import ads.core.IapParameterSet
import iap.OperationalData
import app.dispatch4.Worker
import scale.ScaleMode
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import okhttp3.Headers

abstract class g0_2 {

    /**
     * Abstract method to find a method for a given class and field.
     */
    abstract fun findMethod(clazz: Class<*>, field: Field): Method?

    /**
     * Abstract method to find a constructor for a given class.
     */
    abstract fun findConstructor(clazz: Class<*>): Constructor<*>?

    /**
     * Abstract method to retrieve field names for a given class.
     */
    abstract fun getFieldNames(clazz: Class<*>): Array<String>?

    /**
     * Abstract method to check a given class.
     */
    abstract fun isKnownClass(clazz: Class<*>): Boolean

    companion object {

        fun isEndToEndHeader(name: String): Boolean {
            // Returns false for the hop-by-hop headers listed here, compared case-insensitively,
            // and true for any other name.
            return (!("Connection".equals(name, ignoreCase = true)
                    || "Keep-Alive".equals(name, ignoreCase = true)
                    || "Proxy-Authenticate".equals(name, ignoreCase = true)
                    || "Proxy-Authorization".equals(name, ignoreCase = true)
                    || "TE".equals(name, ignoreCase = true)
                    || "Trailers".equals(name, ignoreCase = true)
                    || "Transfer-Encoding".equals(name, ignoreCase = true)
                    || "Upgrade".equals(name, ignoreCase = true)))
        }

        fun verifyTrue(
            reference: Any?, errorFormat: String?, condition: Boolean
        ) {
            if (!condition) {
                // The message is built only when the check fails; reference is used only to fill
                // errorFormat.
                throw VerifyException(com.facebook.imagepipeline.nativecode.b_2.i(errorFormat, reference))
            }
        }

        fun segmentToString(
            elements: Array<Any?>,
            offset: Int,
            size: Int,
            collection: kotlin.collections.m_2<*>
        ): String {
            // The capacity is only an initial estimate. For example, size 2 gives 8 chars; longer
            // elements grow the builder.
            val sb = java.lang.StringBuilder(3 * size + 2)
            sb.append("[")

            for (i in 0 until size) {
                if (i > 0) {
                    sb.append(", ")
                }
                // Requires offset + size <= elements.size, otherwise this indexing throws.
                val element: Any? = elements[offset + i]

                // Printing the collection inside itself would recurse without end, so a
                // self-reference is replaced with a marker.
                if (element === collection) {
                    sb.append("(this Collection)")
                } else {
                    sb.append(element)
                }
            }
            sb.append("]")
            return sb.toString()
        }

        fun Array<Any?>.nullOutRange(start: Int, end: Int) {
            // The end index is exclusive; when start >= end nothing is cleared.
            for (i in start until end) {
                this[i] = null
            }
        }

        /**
         * Headers from headers come first, then those from other. Content-Length, Content-Encoding
         * and Content-Type always come from headers. Hop-by-hop headers are kept only from
         * headers. Any other name present in other is taken from other alone, replacing every
         * value of that name in headers.
         */
        fun combineHeaders(headers: Headers, other: Headers): Headers {
            val result = Headers.Builder()
            var i = 0
            var size = headers.size
            while (i < size) {
                val name = headers.name(i)
                val value = headers.value(i)
                if ("Warning".equals(
                        name,
                        ignoreCase = true
                    ) && kotlin.text.y_2.t(value, "1", false)
                ) {
                    // Warning headers whose value starts with "1" are dropped
                } else if ("Content-Length".equals(
                        name,
                        ignoreCase = true
                    )
                    || "Content-Encoding".equals(name, ignoreCase = true)
                    || "Content-Type".equals(name, ignoreCase = true)
                    || !isEndToEndHeader(
                        name
                    )
                    || other[name] == null
                ) {
                    result.add(name, value)
                }
                i++
            }
            i = 0
            size = other.size
            // This pass drops hop-by-hop and content headers from other, so those never override
            // the values kept from headers.
            while (i < size) {
                val fieldName: String = other.name(i)
                if (!"Content-Length".equals(fieldName, ignoreCase = true)
                    && !"Content-Encoding".equals(
                        fieldName,
                        ignoreCase = true
                    )
                    && !"Content-Type".equals(fieldName, ignoreCase = true)
                    && isEndToEndHeader(fieldName)
                ) {
                    result.add(fieldName, other.value(i))
                }
                i++
            }
            return result.build()
        }


        fun classifyParameter(parameter: String): Int {
            // Retrieve the first set of strings from the parameterSets map
            val firstSet = OperationalData.parameterSets[IapParameterSet.IAPParameters]?.first
            val secondSet = OperationalData.parameterSets[IapParameterSet.IAPParameters]?.second

            // Check if the parameter is in the first set
            return when {
                // The first set is checked first, so a parameter in both sets classifies as 2. A
                // missing IAPParameters entry classifies as 1.
                firstSet?.contains(parameter) == true -> 2 // Only OperationalData
                // Check if the parameter is in the second set
                secondSet?.contains(parameter) == true -> 3 // Bundle and OperationalData
                // Parameter is in neither set, only Bundle
                else -> 1
            }
        }

        fun getParameterValue(
            key: String,
            bundle: Bundle?,
            data: OperationalData?
        ): Any? {
            val paramMap = data?.parameters

            // When both sources hold the key, the OperationalData value wins over the Bundle
            // value.
            val operationalDataValue =
                paramMap?.let { if (it.containsKey(IapParameterSet.IAPParameters)) it[IapParameterSet.IAPParameters] as Map<String, CharSequence>? else null }?.get(
                    key
                )


            // Attempt to retrieve the value from Bundle
            val bundleValue = bundle?.getCharSequence(key)

            // Return the first non-null value found, either from OperationalData or Bundle
            return operationalDataValue ?: bundleValue
        }


        /**
         * Helper method to add a parameter to a Bundle or OperationalData based on the specified key-value pair.
         * Parameters in the first set go to OperationalData only, parameters in the second set go to both,
         * and all others go to the Bundle only.
         *
         * @param key The key of the parameter.
         * @param value The value of the parameter.
         * @param bundle The Bundle to add to (if applicable).
         * @param data The OperationalData to add to (if applicable).
         */
        fun addParameter(
            key: String,
            value: String,
            bundle: Bundle,
            data: OperationalData
        ) {
            // classifyParameter returns only 1, 2 or 3, so every key goes to at least one target.
            when (classifyParameter(key)) {
                3 -> {
                    // Parameter is in the second set, add to both Bundle and OperationalData
                    data.add(IapParameterSet.IAPParameters, key, value)
                    bundle.putCharSequence(key, value)

                }

                2 -> {
                    // Parameter is in the first set, add only to OperationalData
                    data.add(IapParameterSet.IAPParameters, key, value)

                }

                1 -> {
                    // Parameter is in neither set, add only to Bundle
                    bundle.putCharSequence(key, value)

                }
            }
        }


        fun addParameterWithPair(
            key: String,
            value: String,
            bundle: Bundle?,
            data: OperationalData?
        ): Pair<Bundle?, OperationalData?> {

            var bun = bundle
            var opData = data
            val parameterSetType = IapParameterSet.IAPParameters

            // Map the result using null-safe operators
            when (classifyParameter(key)) {
                // A missing container is created only when its branch needs it, so a null input
                // may still come back null in the returned pair.
                3 -> {
                    // Parameter is in the second set, add to both Bundle and OperationalData
                    if (opData == null) {
                        opData = OperationalData()
                    }
                    if (bun == null) {
                        bun = Bundle()
                    }
                    opData?.add(parameterSetType, key, value)
                    bun?.putCharSequence(key, value)
                }

                2 -> {
                    // Parameter is in the first set, add only to OperationalData
                    if (opData == null) {
                        opData = OperationalData()
                    }
                    opData?.add(parameterSetType, key, value)
                }

                1 -> {
                    // Parameter is in neither set, add only to Bundle
                    if (bun == null) {
                        bun = Bundle()
                    }
                    bun?.putCharSequence(key, value)
                }
            }
            return Pair(bun, opData)
        }


        fun String.requireHyphenAt(index: Int) {
            // An index outside the string throws an index exception before the require check runs.
            require(this[index] == '-') {
                "Expected '-' (hyphen) at index $index, but was '${this[index]}'"
            }
        }

        fun computeScale(
            width: Int, height: Int, targetWidth: Int, targetHeight: Int, scaleType: ScaleMode
        ): Double {
            val scaleX = targetWidth.toDouble() / width
            val scaleY = targetHeight.toDouble() / height
            // Ordinal 0 takes the larger ratio and 1 the smaller. For 100x50 into 200x200, scaleX
            // is 2 and scaleY is 4, giving 4 or 2. A zero width or height gives an infinite or NaN
            // ratio rather than an exception.
            return when (scaleType.ordinal) {
                0 -> maxOf(scaleX, scaleY)
                1 -> minOf(scaleX, scaleY)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        fun encodeLongInto(
            value: Long, destination: ByteArray, offset: Int, unusedBegin: Int, endUnused: Int
        ) {
            var sp = offset
            // Example: unusedBegin 0 and endUnused 8 give byteShift 56 and byteEnd 0. That writes
            // all 8 bytes of value, high end first, as 16 destination bytes. endUnused 1 gives
            // byteEnd 56 and writes only the top byte.
            var byteShift = (7 - unusedBegin) shl 3
            val byteEnd = 64 - (endUnused shl 3)
            // When byteEnd is above the starting shift there is nothing to write. Otherwise the
            // caller must leave room for 2 bytes per byte written, starting at offset.
            if (byteEnd > byteShift) {
                return
            }
            // Each selected byte, from the high end down, is written as two bytes taken from the lookup table
            while (true) {
                val b = (value shr byteShift and 0xFFL).toInt()

                val i = b.toInt()
                val digits = kotlin.text.d.a[i]
                destination[sp++] = (digits shr 8).toByte()
                destination[sp++] = digits.toByte()
                // Both shifts are multiples of 8 and byteShift starts at or above byteEnd, so
                // stepping down by 8 always reaches byteEnd exactly.
                if (byteShift == byteEnd) {
                    break
                }

                byteShift -= 8
            }
        }

        /**
         * Chains the style nodes named by styleIds onto the given node and returns the resulting style node.
         *
         * @param styleIds     Ids of the style nodes to chain, applied in order.
         * @param localStyles  Used to resolve style nodes by id.
         *
         * @return The input node, a new node when the input node is null and several ids are given,
         * or null if both the node and styleIds are null.
         */

        public fun chainStyles(
            node: h?,
            styleIds: Array<String>?,
            localStyles: Map<String, h>
        ): h? {
            if (node == null) {
                return if (styleIds == null) {
                    null
                } else if (styleIds.size == 1) {
                    // The node from localStyles is returned itself, and is null when the id is not
                    // in the map.
                    localStyles[styleIds[0]]
                } else if (styleIds.size > 1) {
                    val resultNode = h()
                    for (i in styleIds.indices) {
                        // An id missing from localStyles passes null to a.
                        resultNode.a(localStyles[styleIds[i]])
                    }
                    resultNode
                } else {
                    // Reached only for an empty styleIds array; node is null here, so null is
                    // returned.
                    node
                }
            }
            if (styleIds != null && styleIds.size == 1) {
                node.a(
                    localStyles[styleIds[0]]
                )
                return node
            }
            if (styleIds != null && styleIds.size > 1) {
                for (i in styleIds.indices) {
                    node.a(
                        localStyles[styleIds[i]]
                    )
                }
            }

            return node
        }


        /**
         * Creates a [Worker] with the given name, configuration factory and body.
         *
         * @param name Name of the worker
         * @param createConfiguration Creates the configuration
         * @param body The worker body
         * @return [Worker]
         */
        fun createNamed(name: String,
                         createConfiguration: Function0<*>,
                         body: Function1<*, *>): Worker {
            return Worker(name, createConfiguration, body)
        }

        /**
         * Creates a [Worker] with the default configuration factory.
         */
        fun createNamedDefault(name: String,
                                body: Function1<*, *>): Worker {
            return createNamed(name, com.unity3d.services.core.di.h(13), body)
        }

    }
}
