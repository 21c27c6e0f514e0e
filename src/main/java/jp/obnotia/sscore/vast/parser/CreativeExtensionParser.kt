/*
 * Reads one CreativeExtension element: first its type attribute, then the CTAButtonText and
 * CTAButtonTextExtra children up to the closing CreativeExtension tag. A missing child leaves its
 * field null, and a repeated one keeps the last value.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.CreativeExtension
import org.xmlpull.v1.XmlPullParser

class CreativeExtensionParser : Parser<CreativeExtension> {

    override fun parse(parser: XmlPullParser): CreativeExtension {
        val type = parser.getStringAttribute("type")

        var creativeExtension3After: String? = null
        var creativeExtension3Before: String? = null

        var eventType = parser.next()
        while (!(eventType == XmlPullParser.END_TAG && parser.name == "CreativeExtension")) {
            if (eventType == XmlPullParser.START_TAG) {
                val depth = parser.depth
                when (parser.name) {
                    "CTAButtonText" -> creativeExtension3Before = parser.readText("CTAButtonText")
                    "CTAButtonTextExtra" -> creativeExtension3After = parser.readText("CTAButtonTextExtra")
                }
                while (parser.depth > depth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        // creativeExtension3Before holds CTAButtonText and creativeExtension3After holds
        // CTAButtonTextExtra, as the when above assigns them.
        return CreativeExtension(
            type = type,
            ctaButtonText = creativeExtension3Before,
            ctaButtonTextExtra = creativeExtension3After
        )
    }
}
