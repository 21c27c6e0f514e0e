/*
 * Collects static helpers that have no link to one another except through the initialized flag.
 * initFresco runs the image pipeline's start-up steps in a fixed order: it sets the flag, loads
 * native code reflectively when no loader exists yet, and then sets up the components tied to the
 * context. The two serializer lookups resolve polymorphic (de)serializers from the module's maps,
 * falling back to a default provider. The remaining helpers parse charsets, load pattern entries
 * from JSON and do exact integer log and division rounding.
 */
package app.imaging

import ac.s
import ads.core.SdkUtils
import android.content.Context
import android.util.Log
import com.dorsatro.candymaker2x.SmartApplication
import com.google.android.gms.measurement.internal.zzae
import com.google.android.material.shape.c0_2
import config.ConfigEntry
import gf.d
import java.lang.reflect.InvocationTargetException
import java.math.RoundingMode
import java.nio.charset.Charset
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder
import lf.c1_2
import org.json.JSONObject
import providers.k
import tc.g
import app.viewtools.PipelineTrace

abstract class PipelineUtils {

    companion object {
        @JvmField
        var eventLogger: zzae? = null
        /**
         * Becomes true on the first initFresco call and is never cleared here; later calls only
         * add a warning and still redo every later step.
         */
        @Volatile
        @JvmField
        var initialized = false

        @JvmStatic
        fun printDebugTrace(throwable: Throwable?) {
            // Prints nothing outside debug builds or when there is no throwable.
            if (SdkUtils.isDebug && throwable != null) {
                throwable.printStackTrace()
            }
        }

        @JvmStatic
        fun g.parseCharset(): Charset? {
            // Returns null both when no charset value is present and when Charset.forName throws
            // IllegalArgumentException, which covers illegal and unsupported names.
            return a("charset")?.let {
                try {
                    Charset.forName(it)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
        }

        @JvmStatic
        fun initFresco(application: SmartApplication) {
            PipelineTrace.isTracing()
            if (initialized) {
                Log.w(
                    "unknown:" + PipelineUtils::class.java.simpleName,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
                )
            } else {
                initialized = true
            }

            // Native code is only loaded when no loader has been set up yet
            val nativeLoaderReady = synchronized(i3.a_2::class.java) {
                i3.a_2.a != null
            }
            if (!nativeLoaderReady) {
                PipelineTrace.isTracing()
                // Reflection keeps the native initializer an optional runtime class; only the four
                // listed failures lead to the fallback, and any other exception propagates.
                try {
                    Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                        .getMethod("init", Context::class.java)
                        .invoke(null, application)
                } catch (e: ClassNotFoundException) {
                    i3.a_2.h(q2.c_2(20))
                } catch (e: IllegalAccessException) {
                    i3.a_2.h(q2.c_2(20))
                } catch (e: InvocationTargetException) {
                    i3.a_2.h(q2.c_2(20))
                } catch (e: NoSuchMethodException) {
                    i3.a_2.h(q2.c_2(20))
                } finally {
                    PipelineTrace.isTracing()
                }
            }

            val appContext = application.applicationContext
            // Runs the k.e step under k's class lock, so concurrent callers do it one at a time.
            synchronized(k::class.java) {
                PipelineTrace.isTracing()
                k.e(r2.h(r2.g(appContext)))
                PipelineTrace.isTracing()
            }

            PipelineTrace.isTracing()
            s(appContext, 27)
            n2.b_2.n
            PipelineTrace.isTracing()
            PipelineTrace.isTracing()
        }

        @JvmStatic
        fun ceilLog2(x: Int): Int {
            val mode = RoundingMode.UNNECESSARY
            // Zero and negative inputs fail with IllegalArgumentException before any rounding.
            require(x > 0) { "x ($x) must be > 0" }
            when (mode) {
                RoundingMode.UNNECESSARY -> {
                    // Only exact powers of two are accepted
                    val roundedDown = x and (x - 1) == 0
                    val rounding = if (roundedDown) 1 else 0
                    if (rounding == 0) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                }
                RoundingMode.DOWN, RoundingMode.FLOOR -> {}
                RoundingMode.UP, RoundingMode.CEILING -> return 32 - Integer.numberOfLeadingZeros(x - 1)
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val leadingZeros = Integer.numberOfLeadingZeros(x)
                    return 31 - leadingZeros + (((-1257966797 ushr leadingZeros) - x) ushr 31)
                }
                else -> throw AssertionError()
            }
            return 31 - Integer.numberOfLeadingZeros(x)
        }

        @JvmStatic
        fun findSerializer(
            context: d,
            encoder: Encoder,
            value: Any
        ): gf.f {
            // The lookup only succeeds for values that are instances of this base class; anything
            // else goes straight to the failure path.
            val baseClass: KClass<*> = context.a
            val module = encoder.serializersModule as of.d
            var serializer: gf.f? = null
            if (baseClass.isInstance(value)) {
                val providers = module.b[baseClass] as Map<*, *>?
                serializer = (providers?.get(value::class) as KSerializer<*>?) as? gf.f
                if (serializer == null) {
                    // Fall back to the default serializer provider of the base class
                    val fallback = module.c[baseClass] as? Function1<Any, *>
                    serializer = fallback?.invoke(value) as gf.f?
                }
            }

            // When nothing is found, c1_2.l receives the value's simple class name, or its full
            // string for anonymous classes, and an NPE is thrown if that call returns.
            return serializer ?: run {
                val second = value::class
                val name = second.simpleName
                val msg = name ?: second.toString()
                c1_2.l(msg, baseClass)
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun findDeserializer(
            context: d,
            decoder: kf.c_2,
            type: String?
        ): gf.b_2 {
            val baseClass: KClass<*> = context.a
            val module = decoder.serializersModule as of.d
            val providers = module.d[baseClass] as Map<*, *>?
            val serializer = providers?.get(type) as? KSerializer<*>
            val result = if (serializer != null) {
                serializer as gf.b_2
            } else {
                // Fall back to the default deserializer provider of the base class
                val fallback = module.e[baseClass] as? Function1<String?, *>
                fallback?.invoke(type) as gf.b_2?
            }
            return result ?: run {
                c1_2.l(type, baseClass)
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun loadConfigEntries(config: JSONObject) {
            val keys = config.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Non-object values are skipped, as are objects with an empty or missing "k".
                val paramsObj = config.optJSONObject(key) ?: continue

                val rawPattern = paramsObj.optString("k")
                val fallback = paramsObj.optString("v")
                if (rawPattern.isEmpty()) continue

                // For example {"a":{"k":"x,y","v":"z"}} adds ConfigEntry("a", ["x","y"], "z").
                ConfigEntry.entries().add(
                    ConfigEntry(key, rawPattern.split(","), fallback)
                )
            }
        }

        @JvmStatic
        fun calculateCeil(a: Int, b: Int): Int {
            val mode = RoundingMode.CEILING
            if (b == 0) throw ArithmeticException("/ by zero")
            val quotient = a / b
            // A zero remainder means the division is exact, so no rounding applies.
            val remainder = a - b * quotient
            if (remainder == 0) return quotient
            // +1 or -1, the sign of the exact quotient
            val signFlag = a xor b
            // The XOR is negative exactly when the operands differ in sign, giving -1 or else 1.
            val bit = (signFlag shr 31) or 1
            val increment = when (mode) {
                RoundingMode.UNNECESSARY -> throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> bit < 0
                RoundingMode.UP -> true
                // The truncated quotient is raised only for positive exact quotients, for example
                // 7/2 gives 3+1=4 while -7/2 stays at -3, which is the ceiling of -3.5.
                RoundingMode.CEILING -> bit > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = Math.abs(remainder)
                    val cmpHalf = absRemainder - (Math.abs(b) - absRemainder)
                    if (cmpHalf == 0) false else cmpHalf > 0
                }
                else -> throw AssertionError()
            }
            return if (increment) quotient + bit else quotient
        }
    }

    abstract fun applyShapeSizes(shape: c0_2, width: Float, height: Float)
}
