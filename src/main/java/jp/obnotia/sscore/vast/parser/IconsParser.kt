/*
 * Collects every <Icon> inside an <Icons> element into an Icons model, in document order.
 * IconParser returns on each Icon end tag, whose depth equals the recorded depth, so the next() at
 * the end of the loop moves on to the following sibling.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.Icon
import jp.obnotia.sscore.vast.model.Icons
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <Icons> element
 */
class IconsParser(
    private val iconParser: IconParser = IconParser()
) : Parser<Icons> {

    override fun parse(parser: XmlPullParser): Icons {
        val icons = mutableListOf<Icon>()

        var eventType = parser.next()

        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Icons")) {
            if (eventType == XmlPullParser.START_TAG) {
                val currentDepth = parser.depth
                when (parser.name) {
                    "Icon" -> icons.add(iconParser.parse(parser))
                }

                // Skip to end of current element if not consumed by sub-parser
                while (parser.depth > currentDepth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return Icons(icons = icons)
    }
}
