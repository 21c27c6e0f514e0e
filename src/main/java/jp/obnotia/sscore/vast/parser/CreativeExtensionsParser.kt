/*
 * Collects each CreativeExtension child of a CreativeExtensions element into a list, in document
 * order, by passing it to CreativeExtensionParser, and stops at the closing CreativeExtensions
 * tag.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.CreativeExtension
import jp.obnotia.sscore.vast.model.CreativeExtensions
import org.xmlpull.v1.XmlPullParser

class CreativeExtensionsParser(
    private val creativeExtensionParser: CreativeExtensionParser = CreativeExtensionParser()
) : Parser<CreativeExtensions> {

    override fun parse(parser: XmlPullParser): CreativeExtensions {
        val creativeExtensions = mutableListOf<CreativeExtension>()

        var eventType = parser.next()
        while (!(eventType == XmlPullParser.END_TAG && parser.name == "CreativeExtensions")) {
            if (eventType == XmlPullParser.START_TAG) {
                val depth = parser.depth
                if (parser.name == "CreativeExtension") {
                    creativeExtensions.add(creativeExtensionParser.parse(parser))
                }
                // CreativeExtensionParser returns on its own end tag, at this depth, so this loop
                // only moves the cursor when a child parser stopped deeper.
                while (parser.depth > depth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return CreativeExtensions(creativeExtensions)
    }
}
