/*
 * Turns one Companion element into a VastCompanion. Attributes are read first, while the cursor is
 * on the start tag. The loop then walks the children up to the closing Companion tag, filling the
 * resource, click and tracking fields. A child that may appear once keeps the last value seen,
 * while Tracking and CompanionClickTracking accumulate in document order.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.StaticResource
import jp.obnotia.sscore.vast.model.TrackingEvent
import jp.obnotia.sscore.vast.model.VastCompanion
import org.xmlpull.v1.XmlPullParser

class CompanionParser(
    private val staticResourceParser: StaticResourceParser = StaticResourceParser(),
    private val trackingEventParser: TrackingEventParser = TrackingEventParser()
) : Parser<VastCompanion> {

    override fun parse(parser: XmlPullParser): VastCompanion {
        // Width and height come through a different helper from the remaining attributes.
        val width = parser.getAttributeOrEmpty("width")
        val height = parser.getAttributeOrEmpty("height")
        val id = parser.getStringAttribute("id")
        val assetWidth = parser.getStringAttribute("assetWidth")
        val assetHeight = parser.getStringAttribute("assetHeight")
        val expandedWidth = parser.getStringAttribute("expandedWidth")
        val expandedHeight = parser.getStringAttribute("expandedHeight")
        val apiFramework = parser.getStringAttribute("apiFramework")
        val adSlotId = parser.getStringAttribute("adSlotID")

        // Any of the three resource kinds may be filled on its own; nothing here makes them
        // exclusive.
        var staticResource: StaticResource? = null
        var iFrameResource: String? = null
        var htmlResource: String? = null
        val trackingEvents = mutableListOf<TrackingEvent>()
        var companionClickThrough: String? = null
        val companionClickTrackings = mutableListOf<String>()

        var eventType = parser.next()
        // Stops on the closing Companion tag. An element the when does not match is not skipped as
        // a block, so its children are still examined by name.
        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Companion")) {
            if (eventType == XmlPullParser.START_TAG) {
                val depth = parser.depth
                // A Tracking element whose parse result is null is dropped rather than added. Each
                // CompanionClickTracking text is appended, so two such elements give a two-item
                // list.
                when (parser.name) {
                    "StaticResource" -> staticResource = staticResourceParser.parse(parser)
                    "IFrameResource" -> iFrameResource = parser.readText("IFrameResource")
                    "HTMLResource" -> htmlResource = parser.readText("HTMLResource")
                    "Tracking" -> trackingEventParser.parse(parser)?.let(trackingEvents::add)
                    "CompanionClickThrough" -> companionClickThrough = parser.readText("CompanionClickThrough")
                    "CompanionClickTracking" -> companionClickTrackings.add(parser.readText("CompanionClickTracking"))
                }
                while (parser.depth > depth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return VastCompanion(
            width = width,
            height = height,
            id = id,
            assetWidth = assetWidth,
            assetHeight = assetHeight,
            expandedWidth = expandedWidth,
            expandedHeight = expandedHeight,
            apiFramework = apiFramework,
            adSlotId = adSlotId,
            staticResource = staticResource,
            iFrameResource = iFrameResource,
            htmlResource = htmlResource,
            trackingEvents = trackingEvents,
            companionClickThrough = companionClickThrough,
            companionClickTracking = companionClickTrackings
        )
    }
}
