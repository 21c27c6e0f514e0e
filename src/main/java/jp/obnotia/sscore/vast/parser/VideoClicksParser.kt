/*
 * Collects the click URLs of one VideoClicks element, reading each known child as trimmed text and
 * ignoring others. It must start on the VideoClicks start tag and finishes on its end tag.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.VideoClicks
import org.xmlpull.v1.XmlPullParser

class VideoClicksParser : Parser<VideoClicks> {
    override fun parse(parser: XmlPullParser): VideoClicks {
        var eventType: Int
        var clickThrough: String? = null
        val clickTracking = mutableListOf<String>()
        val customClick = mutableListOf<String>()

        while (parser.next().also { eventType = it } != XmlPullParser.END_TAG ||
            parser.name != NODE_VIDEO_CLICKS
        ) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    val depth = parser.getDepth()
                    when (parser.name) {
                        NODE_CLICK_THROUGH -> {
                            // Single-valued, so a later ClickThrough overwrites an earlier one.
                            clickThrough = parser.readText(NODE_CLICK_THROUGH)
                        }
                        NODE_CLICK_TRACKING -> {
                            // Each ClickTracking is appended in document order; an empty element
                            // adds an empty string entry.
                            clickTracking += parser.readText(NODE_CLICK_TRACKING)
                        }
                        NODE_CUSTOM_CLICK -> {
                            customClick += parser.readText(NODE_CUSTOM_CLICK)
                        }
                    }
                    // readText stops on the child's own end tag, so this loop normally does
                    // nothing and guards against stopping deeper.
                    while (parser.depth > depth) {
                        parser.next()
                    }
                }
            }
        }
        return VideoClicks(clickThrough, clickTracking, customClick)
    }

    private companion object {
        const val NODE_VIDEO_CLICKS = "VideoClicks"
        const val NODE_CLICK_THROUGH = "ClickThrough"
        const val NODE_CLICK_TRACKING = "ClickTracking"
        const val NODE_CUSTOM_CLICK = "CustomClick"
    }
}
