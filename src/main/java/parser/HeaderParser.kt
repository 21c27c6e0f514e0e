package parser

import io.ktor.http.HeaderValueParam

/**
 * Pieces of a header value parser: trimmed slices of the header text and the parameters found in
 * it.
 */
object HeaderParser {

    /**
     * The text from start (inclusive) to end (exclusive), without surrounding whitespace.
     */
    @JvmStatic
    fun subtrim(start: Int, end: Int, text: String): String = text.substring(start, end).trim()

    /**
     * Adds the parameter whose name is the trimmed text from start to end. A parameter with no
     * name, as after a trailing ';', is not added.
     */
    @JvmStatic
    fun addParam(parameters: Lazy<ArrayList<HeaderValueParam>>, text: String, start: Int, end: Int, value: String) {
        val name = subtrim(start, end, text)
        if (name.isEmpty()) return
        parameters.value.add(HeaderValueParam(name, value))
    }
}
