/*
 * Holds a header value as a leading content token plus either a parameter list or a plain string,
 * chosen by which constructor ran. The constructors set kind and payload together, and param and
 * toString cast payload by relying on that pairing. param looks up a parameter without regard to
 * case, while toString rebuilds the `content; name=value` text and quotes and escapes the values
 * that need it.
 */
package com.facebook.soloader

import kotlin.collections.lastIndex
import kotlin.text.equals
import http.HeaderParameter
import http.HeaderTokenRules

/**
 * Header value made of a content token followed by optional `; name=value` parameters.
 */
public abstract class ParameterizedHeaderValue {
    /** 1 when [payload] holds the parameter list, 0 when it holds a plain string. */
    @JvmField
    public val kind: Int

    @JvmField
    public val content: String

    /**
     * A List<HeaderParameter> when kind is 1 and a String when kind is 0; toString casts it by
     * kind without checking.
     */
    @JvmField
    public val payload: Any

    public constructor(content: String, parameters: List<HeaderParameter>) {
        kind = 1
        this.content = content
        this.payload = parameters
    }

    public constructor(content: String, value: String) {
        kind = 0
        this.content = content
        this.payload = value
    }

    /** Value of the first parameter whose name matches [name] ignoring case, or null. */
    @Suppress("UNCHECKED_CAST")
    public open fun param(name: String): String? {
        // A String payload (kind 0) has no parameters, so the result is null.
        val parameters = payload as? List<HeaderParameter> ?: return null
        // The first match wins: for a=1; A=2, param("a") returns 1.
        for (index in 0..parameters.lastIndex) {
            val parameter = parameters[index]
            if (parameter.name.equals(name, ignoreCase = true)) {
                return parameter.value
            }
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        // Only kind 1 produces header text; any other kind falls back to Object.toString, so a
        // kind 0 string payload is not printed.
        when (kind) {
            1 -> {
                val parameters = payload as List<HeaderParameter>
                if (parameters.isEmpty()) return content
                // Presizes the builder with 3 extra chars per parameter for "; " and "=". For
                // content text/plain with charset=utf-8 this gives 10 + 7 + 5 + 3 = 25, the exact
                // output length; quoting makes the builder grow past it.
                var size = content.length
                for (parameter in parameters) {
                    size += parameter.value.length + parameter.name.length + 3
                }
                val builder = StringBuilder(size)
                builder.append(content)
                for (index in 0..parameters.lastIndex) {
                    val parameter = parameters[index]
                    val value = parameter.value
                    builder.append("; ").append(parameter.name).append("=")
                    // A value already wrapped in quotes, with no unescaped quote inside, is kept as is
                    val quoted = value.length >= 2 && value[0] == '"' && value[value.lastIndex] == '"' && run {
                        // Walks each quote after the opening one. Reaching the closing quote at
                        // lastIndex means the value is quoted. A quote preceded by an even number
                        // of backslashes, zero included, is bare and makes the value unquoted. In
                        // "a\"b" the inner quote has one backslash, so the value is kept.
                        var position = 1
                        do {
                            position = value.indexOf('"', position)
                            if (position == value.lastIndex) break
                            var backslashes = 0
                            var before = position - 1
                            // The backslash count cannot run past index 0, because value[0] is a
                            // quote and stops the loop.
                            while (value[before] == '\\') {
                                backslashes++
                                before--
                            }
                            if (backslashes % 2 == 0) return@run false
                            position++
                        } while (position < value.length)
                        true
                    }
                    // Empty values, and unquoted values that hold a separator character, are
                    // wrapped in quotes with tab, CR, LF, quote and backslash escaped. An empty
                    // value is written as two quote marks.
                    if (value.isEmpty() || (!quoted && value.any { it in HeaderTokenRules.separatorChars })) {
                        val escaped = StringBuilder("\"")
                        for (c in value) {
                            when (c) {
                                '\t' -> escaped.append("\\t")
                                '\n' -> escaped.append("\\n")
                                '\r' -> escaped.append("\\r")
                                '"' -> escaped.append("\\\"")
                                '\\' -> escaped.append("\\\\")
                                else -> escaped.append(c)
                            }
                        }
                        builder.append(escaped.append("\"").toString())
                    } else {
                        builder.append(value)
                    }
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }
}
