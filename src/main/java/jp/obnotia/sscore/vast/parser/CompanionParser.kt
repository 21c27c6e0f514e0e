package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.StaticResource
import jp.obnotia.sscore.vast.model.TrackingEvent
import jp.obnotia.sscore.vast.model.VastCompanion
import org.xmlpull.v1.XmlPullParser

class CompanionParser(
    private val staticResourceParser: StaticResourceParser = StaticResourceParser(),
    private val trackingEventParser: TrackingEventParser = TrackingEventParser()
) : Parser<VastCompanion> {

    /**
     * All attributes are read before next() moves the parser off the Companion start tag. Width
     * and height use a different helper from the rest.
     */
    override fun parse(parser: XmlPullParser): VastCompanion {
        val width = getAttributeOrEmpty(parser, "width")
        val height = getAttributeOrEmpty(parser, "height")
        val id = getStringAttribute(parser, "id")
        val assetWidth = getStringAttribute(parser, "assetWidth")
        val assetHeight = getStringAttribute(parser, "assetHeight")
        val expandedWidth = getStringAttribute(parser, "expandedWidth")
        val expandedHeight = getStringAttribute(parser, "expandedHeight")
        val apiFramework = getStringAttribute(parser, "apiFramework")
        val adSlotId = getStringAttribute(parser, "adSlotID")

        var staticResource: StaticResource? = null
        var iFrameResource: String? = null
        var htmlResource: String? = null
        // Tracking events and click trackings accumulate in document order. The resources and the
        // click-through are single values where the last occurrence wins.
        val trackingEvents = mutableListOf<TrackingEvent>()
        var companionClickThrough: String? = null
        val companionClickTrackings = mutableListOf<String>()

        var eventType = parser.next()
        // Stops at the matching Companion end tag. A Companion nested inside would end the loop
        // early.
        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Companion")) {
            if (eventType == XmlPullParser.START_TAG) {
                val depth = parser.depth
                when (parser.name) {
                    "StaticResource" -> staticResource = staticResourceParser.parse(parser)
                    "IFrameResource" -> iFrameResource = readText(parser, "IFrameResource")
                    "HTMLResource" -> htmlResource = readText(parser, "HTMLResource")
                    "Tracking" -> trackingEventParser.parse(parser)?.let(trackingEvents::add)
                    "CompanionClickThrough" -> companionClickThrough = readText(parser, "CompanionClickThrough")
                    "CompanionClickTracking" -> companionClickTrackings.add(readText(parser, "CompanionClickTracking"))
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
            companionClickTrackings = companionClickTrackings
        )
    }
}
