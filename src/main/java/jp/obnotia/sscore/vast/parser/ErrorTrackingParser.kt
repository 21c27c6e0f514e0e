/*
 * Wraps the text of the current <Error> element, read by readText with the tag name, in an
 * ErrorTracking.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.ErrorTracking
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <Error> element
 */
class ErrorTrackingParser : Parser<ErrorTracking> {

    override fun parse(parser: XmlPullParser): ErrorTracking {
        val url = parser.readText("Error")
        return ErrorTracking(url = url)
    }
}
