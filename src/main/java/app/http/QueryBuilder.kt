/*
 * Gathers items into a single ArrayList, parts. Each constructor picks a kind: kind 1 wraps a list
 * from the caller, kind 2 sizes a new one, and the marker form builds one for any given kind.
 * addEncoded writes key=value pairs with a URL-encoded value, addPair writes them without
 * encoding, and addPart and addAll append raw items. Only kind 3 prints its contents in toString.
 */
package app.http

import app.dispatch3.ParamSink
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections
import java.util.Locale

class QueryBuilder private constructor(@JvmField val kind: Int, @JvmField val parts: ArrayList<Any?>): ParamSink {

    constructor(capacity: Int): this(2, ArrayList(capacity))
    constructor(kind: Int, marker: Byte): this(kind, if (kind == 3) ArrayList<Any?>() else ArrayList<Any?>(20))
    /**
     * The caller's list is used directly, so whatever is added here also shows up in that list.
     */
    constructor(parts: ArrayList<Any?>): this(1, parts)

    @Throws(UnsupportedEncodingException::class)
    override fun addEncoded(key: String, value: String) {
          // Only the value is encoded, using form encoding, so ("q", "a b") adds "q=a+b"; the key
          // goes in as given.
          parts.add(String.format(Locale.US, "%s=%s", key, URLEncoder.encode(value, "UTF-8")))
    }

    fun addPart(part: Any?) {
        parts.add(part)
    }

    /**
     * Null is ignored. Arrays reserve capacity before the bulk add, and Collection is matched
     * before Iterable so it uses the bulk addAll. Any other type throws.
     */
    fun addAll(o: Any?) {
        when(o) {
            null -> {}
            is Array<*> -> {
                if (o.isNotEmpty()) {
                    parts.ensureCapacity(parts.size + o.size)
                    Collections.addAll(parts, *o)
                }
            }
            is Collection<*> -> parts.addAll(o)
            is Iterable<*> -> {
                for (e in o) {
                    parts.add(e);
                }
            }
            is Iterator<*> -> {
                while (o.hasNext()) {
                    parts.add(o.next())
                }
            }
            else -> throw UnsupportedOperationException("Don't know how to spread " + o::class.java)
        }
    }

    fun addPair(value: Any?, key: String?) {
        // Neither side is encoded, and a null key gives "null=" followed by the value.
        parts.add(key + "=" + value)
    }

    override fun toString(): String {
        return when (kind) {
            3 -> parts.toString()

            else -> super.toString()
        }
    }
}
