/*
 * Reads an <IconClicks> element into at most one click-through URL and a list of click-tracking
 * URLs. Each child's text is taken with readText, and the loop stops on the IconClicks end tag.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.IconClicks
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <IconClicks> element
 */
class IconClicksParser : Parser<IconClicks> {

    override fun parse(parser: XmlPullParser): IconClicks {
        // Tracking URLs keep document order, and duplicates are kept as separate entries.
        val trackingUrls = mutableListOf<String>()
        // A repeated IconClickThrough overwrites the earlier one, so the last one wins. Null means
        // none was present.
        var clickThrough: String? = null

        var eventType = parser.next()

        while (!(eventType == XmlPullParser.END_TAG && parser.name == "IconClicks")) {
            if (eventType == XmlPullParser.START_TAG) {
                val currentDepth = parser.depth
                when (parser.name) {
                    "IconClickThrough" -> clickThrough = parser.readText("IconClickThrough")
                    "IconClickTracking" -> trackingUrls.add(parser.readText("IconClickTracking"))
                }

                // Skip to end of current element if not consumed by sub-parser
                while (parser.depth > currentDepth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return IconClicks(
            clickTrackings = trackingUrls,
            clickThrough = clickThrough
        )
    }
}
