package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.Creative
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <Creatives> element
 * Contains one or more <Creative> elements
 */
class CreativesParser(
    private val creativeParser: CreativeParser = CreativeParser()
) : Parser<List<Creative>> {

    /**
     * Expects the <Creatives> start tag and returns on </Creatives>. Creatives keep document
     * order, and an element with no <Creative> children gives an empty list.
     */
    override fun parse(parser: XmlPullParser): List<Creative> {
        val creatives = mutableListOf<Creative>()

        var eventType = parser.next()

        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Creatives")) {
            if (eventType == XmlPullParser.START_TAG) {
                // The skip loop runs only when a sub-parser stops below this depth. This loop
                // walks all other children.
                val currentDepth = parser.depth
                when (parser.name) {
                    "Creative" -> creatives.add(creativeParser.parse(parser))
                }

                // Skip to end of current element if not consumed by sub-parser
                while (parser.depth > currentDepth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return creatives
    }
}
