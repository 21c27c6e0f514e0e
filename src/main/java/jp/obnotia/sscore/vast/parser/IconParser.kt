/*
 * Builds an Icon from the attributes of an <Icon> start tag plus its StaticResource and IconClicks
 * children, which are handed to their own parsers. The loop runs until the Icon end tag and leaves
 * the parser there for IconsParser.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.Icon
import jp.obnotia.sscore.vast.model.IconClicks
import jp.obnotia.sscore.vast.model.StaticResource
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <Icon> element
 */
class IconParser(
    private val staticResourceParser: StaticResourceParser = StaticResourceParser(),
    private val iconClicksParser: IconClicksParser = IconClicksParser()
) : Parser<Icon> {

    override fun parse(parser: XmlPullParser): Icon {
        // All six attributes are captured before the first next(), since the pull parser exposes
        // them only on the start tag.
        val program = parser.getStringAttribute("program")
        val width = parser.getIntAttribute("width")
        val height = parser.getIntAttribute("height")
        val xPosition = parser.getStringAttribute("xPosition")
        val yPosition = parser.getStringAttribute("yPosition")
        val apiFramework = parser.getStringAttribute("apiFramework")

        // Both children are optional, and a repeated child replaces the earlier value.
        var staticResource: StaticResource? = null
        var iconClicks: IconClicks? = null

        var eventType = parser.next()

        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Icon")) {
            if (eventType == XmlPullParser.START_TAG) {
                // The inner loop advances only when a sub-parser returns below this child's depth.
                // A child that has just been fully parsed returns on its end tag at the same
                // depth, so the loop does not move.
                val currentDepth = parser.depth
                when (parser.name) {
                    "StaticResource" -> staticResource = staticResourceParser.parse(parser)
                    "IconClicks" -> iconClicks = iconClicksParser.parse(parser)
                }

                // Skip to end of current element if not consumed by sub-parser
                while (parser.depth > currentDepth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return Icon(
            program = program,
            width = width,
            height = height,
            xPosition = xPosition,
            yPosition = yPosition,
            apFramework = apiFramework,
            staticResource = staticResource,
            iconClicks = iconClicks
        )
    }
}
