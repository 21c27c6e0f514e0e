/*
 * A multimap from names to string lists: lookups by name, entry and name views, bulk appending,
 * clearing and a read-only flag.
 */
package app.strings

/**
 * Names mapped to lists of string values.
 */
interface StringValues {
    val isReadOnly: Boolean

    val isEmpty: Boolean

    fun entries(): Set<Map.Entry<String, List<String>>>

    fun names(): Set<String>

    fun contains(name: String): Boolean

    fun get(name: String): List<String>?

    fun appendAll(name: String, values: Iterable<String>)

    fun clear()
}
