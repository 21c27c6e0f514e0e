package app.strings

/**
 * Names to their value lists, kept in insertion order.
 */
class ValueMap : LinkedHashMap<String, MutableList<String>>()
