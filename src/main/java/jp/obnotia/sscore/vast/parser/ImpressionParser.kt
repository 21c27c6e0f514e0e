/*
 * Builds an Impression from the element's id attribute and its text URL.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.Impression
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <Impression> element
 */
class ImpressionParser : Parser<Impression> {

    override fun parse(parser: XmlPullParser): Impression {
        // The id must be read before readText moves the parser off the start tag.
        val id = parser.getStringAttribute("id")
        val url = parser.readText("Impression")
        return Impression(url = url, id = id)
    }
}
