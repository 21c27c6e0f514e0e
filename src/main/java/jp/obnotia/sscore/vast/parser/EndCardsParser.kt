/*
 * Collects every <EndCard> met between the EndCards start tag and its end tag, in document order.
 * EndCardParser reads only attributes, so the next() at the bottom of the loop moves past each
 * EndCard. Elements with other names add nothing, and an element with no EndCard yields an empty
 * list.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.EndCard
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <EndCards> element
 */
class EndCardsParser(
    private val endCardParser: EndCardParser = EndCardParser()
) : Parser<List<EndCard>> {

    override fun parse(parser: XmlPullParser): List<EndCard> {
        val endCards = mutableListOf<EndCard>()

        var eventType = parser.next()

        while (!(eventType == XmlPullParser.END_TAG && parser.name == "EndCards")) {
            if (eventType == XmlPullParser.START_TAG) {
                val currentDepth = parser.depth
                when (parser.name) {
                    "EndCard" -> endCards.add(endCardParser.parse(parser))
                }

                // Skip to end of current element if not consumed by sub-parser
                while (parser.depth > currentDepth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return endCards
    }
}
