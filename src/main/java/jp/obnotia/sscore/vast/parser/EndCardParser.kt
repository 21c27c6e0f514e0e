/*
 * Builds an EndCard from the url, width and height attributes of the current start tag without
 * advancing the parser, so the enclosing EndCardsParser loop is what steps past the element.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.EndCard
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <EndCard> element
 */
class EndCardParser : Parser<EndCard> {

    override fun parse(parser: XmlPullParser): EndCard {
        val url = parser.getAttributeOrEmpty("url")
        val width = parser.getIntAttribute("width")
        val height = parser.getIntAttribute("height")

        return EndCard(
            url = url,
            width = width,
            height = height
        )
    }
}
