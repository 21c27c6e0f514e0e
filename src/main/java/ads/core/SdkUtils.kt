package ads.core

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.delegates.TaggedDelegate
import belvera.CrashReporter
import io.ktor.http.BadContentTypeFormatException
import io.ktor.http.ContentType
import io.ktor.http.HeaderValue
import io.ktor.http.HeaderValueParam
import io.ktor.utils.io.ByteReadChannel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import jp.maio.sdk.android.HtmlBasedAdActivity
import parser.HeaderParser
import settings.AdOrientation

public abstract class SdkUtils {
    public companion object {
        @JvmField
        public var htmlActivityFound: String = "false"
        @JvmField
        public var orientation: Int = 1
        @JvmField
        public var isDebug: Boolean = false
        @JvmField
        public var configLoaded: Boolean = false

        /**
         * Load the configuration
         */
        @JvmStatic
        public fun loadConfig(context: Context) {
            val applicationInfo: ApplicationInfo
            // This runs once per process. configLoaded is set even when a lookup fails, so it is
            // not retried.
            if (!configLoaded) {
                try {
                    applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    val metaData = applicationInfo.metaData
                    if (metaData != null) {
                        metaData.getBoolean("maio_Testing", false)
                        isDebug = metaData.getBoolean("maio_DebugLogging", false)
                        // An orientation already changed from 1 is not overridden by the manifest.
                        // A missing or unknown name falls back to 1.
                        if (orientation == 1) {
                            orientation = metaData.getString("maio_AdOrientation")
                                ?.let {
                                    try {
                                        AdOrientation.valueOf(it.uppercase(Locale.getDefault()))
                                    } catch (e: RuntimeException) {
                                        1
                                    }
                                } ?: 1
                        }
                    }
                } catch (ignore: PackageManager.NameNotFoundException) {
                }

                try {
                    val intent = Intent(context, HtmlBasedAdActivity::class.java)
                    // The result is stored as the string "true". It stays "false" when the
                    // activity is not found or the query throws.
                    if (context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
                        htmlActivityFound = "true"
                    }
                } catch (e: Exception) {
                }
                configLoaded = true
            }
        }

        /**
         * Splits a pan position in `[0, 1]` into two channel levels written to [out]:
         * up to the middle only `out[0]` is non-zero, above it only `out[1]`.
         */
        @JvmStatic
        public fun computeStereoGains(pan: Float, out: FloatArray) {
            // out must hold at least 2 elements. At pan 0.25, out[0] is 0.5 and out[1] is 0. At
            // pan 0.75, out[1] is 0.5. At exactly 0.5 both are 0.
            if (pan <= 0.5f) {
                out[0] = 1f - 2f * pan
                out[1] = 0f
            } else {
                out[0] = 0f
                out[1] = 2f * pan - 1f
            }
        }

        // Left out of the build: written against a ByteReadChannel whose readBuffer is a segmented
        // buffer (size, head); in ktor 3 it is a kotlinx-io Source without them.
        /*
        @JvmStatic
        @Throws(IOException::class)
        public suspend fun ByteReadChannel.copyTo(
            channel: OutputStream,
            limit: Long,
        ): Long {
            require(limit >= 0) { "Limit shouldn't be negative: $limit" }
            var copied = 0L

            while (true) {
                // The loop returns only once the channel is closed for read, and the total
                // includes every byte seen up to then.
                if (isClosedForRead) return copied
                if (readBuffer.exhausted()) awaitContent(1)

                // The whole buffered amount is counted before the inner loop writes it out segment
                // by segment.
                copied += readBuffer.size

                var size = readBuffer.size
                df.j.b(readBuffer.size, size)
                while (size > 0L) {
                    require(!readBuffer.exhausted()) { "Buffer is empty" }
                    val head = readBuffer.head!!
                    val data = head.data
                    val pos = head.pos
                    val headLimit = head.limit - pos

                    val minLimit = minOf(size, headLimit.toLong()).toInt()
                    channel.write(data, pos, minLimit)

                    size -= minLimit.toLong()

                    when {
                        minLimit != 0 ->
                            if (minLimit >= 0 && minLimit <= head.size) {
                                readBuffer.skip(minLimit.toLong())
                            } else error(if (minLimit < 0) "Returned negative read bytes count" else "Returned too many bytes")
                    }
                }
            }
        }
        */

        /**
         * Ensure that the parent directory of the argument file exists
         */
        @JvmStatic
        @Throws(IOException::class)
        public fun ensureParentDirs(dest: File) {
            // canonicalFile resolves ".." and links first, so the real parent is created. A root
            // path has no parent and is left alone.
            val parent = dest.canonicalFile.parentFile
            if (parent != null) {
                parent.mkdirs()
                // The result of mkdirs is not relied on. A directory that already exists still
                // passes this check.
                if (!parent.isDirectory) {
                    throw IOException("Unable to create parent directories of $dest")
                }
            }
        }

        @JvmStatic
        public fun toWrappedBase64(secretKey: ByteArray, withClosing: Boolean): String {
            val arrSecretKey = encodeBase64(secretKey)
            val strBuffer = StringBuffer()

            var startIndex = 0
            var endIndex = 0

            // The output is split into lines of at most 64 characters, each starting with a tab
            // and separated by "\n" with no trailing newline. 136 characters become lines of 64,
            // 64 and 8. Empty input returns an empty string, with no closing.
            while (startIndex < arrSecretKey.length) {
                strBuffer.append("\t")
                endIndex = startIndex + 64

                if (endIndex >= arrSecretKey.length) {
                    strBuffer.append(arrSecretKey.substring(startIndex))
                    // The closing is appended only once, after the last line.
                    if (withClosing) {
                        strBuffer.append(" )")
                    }
                } else {
                    strBuffer.append(arrSecretKey.substring(startIndex, endIndex))
                    strBuffer.append("\n")
                }
                startIndex = endIndex
            }
            return strBuffer.toString()
        }

        @JvmStatic
        public fun encodeBase64(bytes: ByteArray): String {
            val dictionary = charArrayOf(
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/', '='
            )

            val result = ByteArrayOutputStream()

            // Each group of 3 input bytes yields 4 characters, rounding up. For 100 bytes that is
            // 34 groups and 136 characters.
            for (i in 0 until (bytes.size + 2) / 3) {
                // -1 marks a position past the end of the input
                val input = shortArrayOf(0, 0, 0)
                val output = shortArrayOf(0, 0, 0, 0)
                for (j in 0..2) {
                    if ((i * 3 + j) < bytes.size) {
                        input[j] = (bytes[(i * 3) + j].toInt() and 0xFF).toShort()
                    } else {
                        input[j] = -1
                    }
                }

                output[0] = (input[0].toInt() shr 2).toShort()

                // When only one input byte is left, the second character keeps its low 2 bits and
                // the last two become '=' (index 64). One byte 0xFF encodes as "/w==".
                if (input[1].toInt() == -1) {
                    output[1] = ((input[0].toInt() and 0x03) shl 4).toShort()
                } else {
                    output[1] = (((input[0].toInt() and 0x03) shl 4) + (input[1].toInt() shr 4)).toShort()
                }

                if (input[1].toInt() == -1) {
                    output[3] = 64
                    output[2] = 64
                } else if (input[2].toInt() == -1) {
                    output[2] = ((input[1].toInt() and 0x0F) shl 2).toShort()
                    output[3] = 64
                } else {
                    output[2] = (((input[1].toInt() and 0x0F) shl 2) + (input[2].toInt() shr 6)).toShort()
                    output[3] = (input[2].toInt() and 0x3F).toShort()
                }

                for (k in 0..3) {
                    result.write(dictionary[output[k].toInt()].code)
                }
            }
            // Every character in the dictionary is ASCII, so decoding with the default charset
            // gives the same text.
            return String(result.toByteArray())
        }

        // Left out of the build: called by nothing, and both need an app-event store that no file of
        // the build holds (AppEventStore, AppEventList, StoredEvents.add, EventsState.events).
        /*
        /**
         * Both persist methods lock the companion, so saves through them never overlap.
         */
        @JvmStatic
        @Synchronized
        fun persistEvents(eventsToPersist: TaggedDelegate) {
            // While the crash reporter is active for this class nothing is saved. Any failure,
            // including a missing state key, goes to the reporter and is never thrown to the
            // caller.
            if (CrashReporter.isCrashing(SdkUtils::class.java)) {
                return
            }
            try {
                // A fresh accumulator is filled and saved on every call. Nothing is held between
                // calls.
                val accumulator = AppEventStore.newAccumulator()
                for (key in eventsToPersist.stateKeys) {
                    val state = checkNotNull(eventsToPersist.getState(key))
                    accumulator.add(key, state.events())
                }
                AppEventStore.save(accumulator)
            } catch (e: Throwable) {
                CrashReporter.handleThrowable(SdkUtils::class.java, e)
            }
        }

        @JvmStatic
        @Synchronized
        fun persistEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvents: AppEventList) {
            if (CrashReporter.isCrashing(SdkUtils::class.java)) {
                return
            }
            try {
                val accumulator = AppEventStore.newAccumulator()
                accumulator.add(accessTokenAppIdPair, appEvents.events())
                AppEventStore.save(accumulator)
            } catch (e: Throwable) {
                CrashReporter.handleThrowable(SdkUtils::class.java, e)
            }
        }
        */

        /**
         * Parse content type provided in HTTP header.
         * Header items are separated by ',', parameters by ';'; the last item is used.
         *
         * @param value header value
         * @return [ContentType] object representing header
         */
        @JvmStatic
        fun parseContentType(value: String): ContentType {
            if (value.isBlank()) return ContentType.Any

            // These lists are local to one call, so unsynchronized lazy is enough. Items without
            // parameters never allocate a list.
            val items = lazy(LazyThreadSafetyMode.NONE) { ArrayList<HeaderValue>() }
            var itemStart = 0
            while (itemStart <= value.lastIndex) {
                val parameters = lazy(LazyThreadSafetyMode.NONE) { ArrayList<HeaderValueParam>() }
                var valueEnd: Int? = null
                var position = itemStart
                item@ while (true) {
                    if (position > value.lastIndex) {
                        items.value.add(
                            HeaderValue(
                                HeaderParser.subtrim(itemStart, valueEnd ?: position, value),
                                if (parameters.isInitialized()) parameters.value else emptyList()
                            )
                        )
                        break@item
                    }
                    when (value[position]) {
                        ',' -> {
                            items.value.add(
                                HeaderValue(
                                    HeaderParser.subtrim(itemStart, valueEnd ?: position, value),
                                    if (parameters.isInitialized()) parameters.value else emptyList()
                                )
                            )
                            position++
                            break@item
                        }
                        ';' -> {
                            // Only the first ';' marks the end of the media type. Later ones
                            // separate further parameters.
                            if (valueEnd == null) valueEnd = position
                            position++
                            var paramEnd = position
                            while (true) {
                                if (paramEnd > value.lastIndex) {
                                    HeaderParser.addParam(parameters, value, position, paramEnd, "")
                                    break
                                }
                                val ch = value[paramEnd]
                                if (ch == ',' || ch == ';') {
                                    HeaderParser.addParam(parameters, value, position, paramEnd, "")
                                    break
                                }
                                if (ch == '=') {
                                    val valueStart = paramEnd + 1
                                    val parsed: Pair<Int, String> = when {
                                        value.length == valueStart -> valueStart to ""
                                        value[valueStart] != '"' -> {
                                            var end = valueStart
                                            while (end <= value.lastIndex) {
                                                val c = value[end]
                                                if (c == ',' || c == ';') break
                                                end++
                                            }
                                            end to HeaderParser.subtrim(valueStart, end, value)
                                        }
                                        else -> run quoted@{
                                            var index = valueStart + 1
                                            val builder = StringBuilder()
                                            while (index <= value.lastIndex) {
                                                val c = value[index]
                                                if (c == '"') {
                                                    val afterQuote = index + 1
                                                    var next = afterQuote
                                                    while (next < value.length && value[next] == ' ') next++
                                                    if (next == value.length || value[next] == ';' || value[next] == ',') {
                                                        return@quoted afterQuote to builder.toString()
                                                    }
                                                }
                                                if (c == '\\' && index < value.lastIndex - 2) {
                                                    builder.append(value[index + 1])
                                                    index += 2
                                                    continue
                                                }
                                                builder.append(c)
                                                index++
                                            }
                                            // unterminated quoted value keeps its opening quote
                                            index to "\"" + builder.toString()
                                        }
                                    }
                                    HeaderParser.addParam(parameters, value, position, paramEnd, parsed.second)
                                    // Parsing resumes at the character after the parameter value,
                                    // so the outer loop sees the ',' or ';' that ended it.
                                    position = parsed.first
                                    continue@item
                                }
                                paramEnd++
                            }
                            // This resumes at the ',' or ';' that ended a parameter without '=',
                            // so the outer loop handles that delimiter.
                            position = paramEnd
                        }
                        else -> position++
                    }
                }
                itemStart = position
            }

            // A non-blank header always adds at least one item, so last() has an element. With
            // "a/b, c/d" the result is c/d.
            val contentType = (if (items.isInitialized()) items.value else emptyList()).last()
            val fullType = contentType.value
            val indexOfSlash = fullType.indexOf('/')

            if (indexOfSlash == -1) {
                // A lone "*" is accepted as any type. "text/" or "/html" throws instead.
                if (fullType.trim() != "*") throw BadContentTypeFormatException(value)
                return ContentType.Any
            }

            val contentMainType = fullType.substring(0, indexOfSlash).trim()
            if (contentMainType.isEmpty()) throw BadContentTypeFormatException(value)

            val contentSubtype = fullType.substring(indexOfSlash + 1).trim()
            // For "text/html; charset=utf-8" this gives main type text, subtype html and the
            // parameter charset=utf-8.
            if (contentMainType.contains(' ') || contentSubtype.contains(' ')) throw BadContentTypeFormatException(value)
            if (contentSubtype.isEmpty() || contentSubtype.contains('/')) throw BadContentTypeFormatException(value)

            return ContentType(contentMainType, contentSubtype, contentType.params)
        }
    }

    override fun hashCode(): Int {
        // The hash comes from the simple class name, so all instances of one subclass share a hash
        // code.
        return toString().hashCode()
    }

    override fun toString(): String {
        return this::class.simpleName!!
    }

}
