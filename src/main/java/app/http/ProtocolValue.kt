package app.http

import android.content.Context
import android.util.SparseArray
import com.facebook.soloader.q
import com.facebook.soloader.v_2
import java.io.File
import java.net.ProtocolException
import java.util.Timer
import json.EmptyHolder
import kinds.DescriptorKind
import kotlinx.serialization.descriptors.SerialDescriptor
import network.HostName
import recovery.RecoveryStrategy

class ProtocolValue private constructor(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var code: Int,
    @JvmField var second: Any?
): RecoveryStrategy {

    constructor(code: Int): this(4, SparseArray<Any>(), code, null)
    /**
     * The marker byte only tells this signature apart; first and second start as null and code as
     * 0, so callers must assign them before toPath or cancelTimer reads them.
     */
    constructor(kind: Int, marker: Byte): this(kind, null, 0, null)
    constructor(version: HttpVersion, code: Int, status: String?): this(0, version, code, status)
    constructor(port: Int, hostname: HostName, scheme: String?): this(3, hostname, port, scheme)
    /**
     * Reads soLoader.t while holding the lock on soLoader and keeps that snapshot in code, which
     * recover later compares against a fresh read.
     */
    constructor(context: Context, soLoader: coil.memory.f): this(
        2,
        context, synchronized(soLoader) { soLoader.t }, soLoader
        )

    /**
     * Returns early when second is null, so repeat calls do nothing; clearing it afterwards stops
     * a second cancel of the same Timer.
     */
    fun cancelTimer() {
        val timer = second as Timer? ?: return
        timer.cancel()
        second = null
    }

    // Builds a path string from the recorded keys/descriptors up to the current depth.
    fun toPath(): String {
        val result = StringBuilder("$")
        // The range includes code, so code is the index of the deepest entry; with code -1 the
        // loop never runs and the result is just "$".
        for (i in 0..code) {
            val key = (first as Array<Any?>)[i]
            if (key is SerialDescriptor) {
                val types = second as IntArray
                val serialDescriptor = key as SerialDescriptor
                // For list descriptors the stored element index is printed as a subscript, and -1
                // means no element has been reached yet; for example, types[i] = 2 appends "[2]".
                if (serialDescriptor.kind == DescriptorKind.LIST) {
                    if (types[i] != -1) {
                        result.append("[").append(types[i]).append("]")
                    }
                } else {
                    // For other descriptors, a negative index adds nothing, while index 0 appends
                    // "." plus the name of element 0.
                    val typeIndex = types[i]
                    if (typeIndex >= 0) {
                        result.append(".").append(serialDescriptor.getElementName(typeIndex))
                    }
                }
            } else if (key !== EmptyHolder.INSTANCE) {
                result.append("['").append(key).append("']")
            }
        }
        return result.toString()
    }

    /**
     * If the base APK exists and soLoader.g accepts its path, each q entry in sources is replaced
     * in place with a(ctx), and the method reports success.
     */
    override fun recover(e: UnsatisfiedLinkError, sources: Array<v_2>): Boolean {
        val soLoader = second as coil.memory.f
        val ctx = first as Context

        val baseApk = ctx.applicationInfo.sourceDir
        if (File(baseApk).exists() && soLoader.g(baseApk)) {
            for (i in sources.indices) {
                val soRecovery = sources[i]
                if (soRecovery is q) {
                    sources[i] = soRecovery.a(ctx)
                }
            }

            return true
        }

        // Only worth retrying if the loader state changed since this strategy was created
        val current = synchronized(soLoader) { soLoader.t }
        return code != current
    }

    override fun toString(): String {
        return when (kind) {
            3 -> StringBuilder().let { result ->
                result.append(second as String)
                result.append("://")
                val host = first
                // A host containing ':' (an IPv6 literal) is bracketed, so "::1" prints as
                // "[::1]".
                if (host.toString().indexOf(58.toChar()) != -1) {
                    result.append('[')
                    result.append(host)
                    result.append(']')
                } else {
                    result.append(host)
                }

                var port = code
                val scheme = second
                if (port == -1) {
                    port = when (scheme) {
                        "http" -> 80
                        "https" -> 443
                        else -> -1
                    }
                }

                val defaultPort = when (scheme) {
                    "http" -> 80
                    "https" -> 443
                    else -> -1
                }

                if (port != defaultPort) {
                    result.append(':')
                    result.append(port)
                }

                result.toString()
            }

            0 -> StringBuilder().let { result ->
                result.append(if (first as HttpVersion == HttpVersion.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
                result.append(' ')
                result.append(code)
                // A null status drops the trailing text; the empty message from parseStatusLine
                // still adds a space, giving "HTTP/1.1 200 ".
                val status = second as String?
                if (status != null) {
                    result.append(' ')
                    result.append(status)
                }

                result.toString()
            }

            5 -> toPath()

            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(statusLine: String): ProtocolValue {
            val version: HttpVersion
            val codeStart: Int
            if (statusLine.startsWith("HTTP/1.")) {
                // Index 8 must be a space, so a bare "HTTP/1.1" is rejected before the minor digit
                // at index 7 is read.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                } else {
                    val minor = statusLine[7] - '0'
                    if (minor == 0) {
                        version = HttpVersion.HTTP_1_0
                    } else {
                        if (minor != 1) {
                            throw ProtocolException("Unexpected status line: $statusLine")
                        }

                        version = HttpVersion.HTTP_1_1
                    }

                    codeStart = 9
                }
            } else {
                if (!statusLine.startsWith("ICY ")) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }

                version = HttpVersion.HTTP_1_0
                codeStart = 4
            }

            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            } else {
                val statusCode: Int
                try {
                    statusCode = statusLine.substring(codeStart, codeStart + 3).toInt()
                } catch (e: NumberFormatException) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }

                val message: String
                // Text after the code must start with a space, so "HTTP/1.1 2000" is rejected;
                // when nothing follows, the message is "".
                if (statusLine.length > codeStart + 3) {
                    if (statusLine[codeStart + 3] != ' ') {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }

                    message = statusLine.substring(codeStart + 4)
                } else {
                    message = ""
                }

                return ProtocolValue(version, statusCode, message)
            }
        }
    }
}
