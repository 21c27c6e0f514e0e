/*
 * Pull-parser helpers shared by the element parsers: looping over child start tags, collecting
 * element text, and reading attributes as string, int or boolean. They ignore namespaces and
 * return null or an empty string when an attribute is absent.
 */
package jp.obnotia.sscore.vast.parser

import org.xmlpull.v1.XmlPullParser

/**
 * Stops at the first end tag named endTagName; if onStartTag does not consume the child, its
 * descendants are also passed to onStartTag.
 */
internal fun XmlPullParser.forEachChildElement(
    endTagName: String,
    onStartTag: (childName: String) -> Unit
) {
    var eventType: Int
    while (next().also { eventType = it } != XmlPullParser.END_TAG ||
        name != endTagName) {
        when (eventType) {
            XmlPullParser.START_TAG -> {
                val depth = getDepth()
                onStartTag(name)
                while (getDepth() > depth) {
                    next()
                }
            }
        }
    }
}

/**
 * Collects TEXT and CDATA up to the end tag named tagName, including text inside nested elements:
 * for an element holding " x " followed by a child holding "y", the result is "x y".
 */
internal fun XmlPullParser.readText(tagName: String): String {
    var result = ""
    var eventType: Int
    while (next().also { eventType = it } != XmlPullParser.END_TAG ||
        name != tagName) {
        when (eventType) {
            XmlPullParser.TEXT,
            XmlPullParser.CDSECT -> {
                result += text
            }
        }
    }
    return result.trim()
}

internal fun XmlPullParser.getStringAttribute(name: String): String? {
    return getAttributeValue(null, name)
}

internal fun XmlPullParser.getAttributeOrEmpty(name: String): String {
    return getAttributeValue(null, name) ?: ""
}

/**
 * Null when the attribute is absent, not numeric such as "12a", or too large for an Int.
 */
internal fun XmlPullParser.getIntAttribute(name: String): Int? {
    return getAttributeValue(null, name)?.toIntOrNull()
}

/**
 * Case-insensitive, so "TRUE" gives true; "yes", "1" or a missing attribute give null.
 */
internal fun XmlPullParser.parseBooleanAttribute(
    attributeName: String
): Boolean? {
    val value = this.getAttributeValue(null, attributeName)
    return when {
        value.equals("true", ignoreCase = true) -> true
        value.equals("false", ignoreCase = true) -> false
        else -> null
    }
}
