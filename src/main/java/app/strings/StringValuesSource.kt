package app.strings

/**
 * Hands each name with its values to a body, in order.
 */
interface StringValuesSource {
    fun forEach(body: (String, List<String>) -> Unit)
}
