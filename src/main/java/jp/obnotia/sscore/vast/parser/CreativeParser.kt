/*
 * Reads one <Creative> element, starting from its start tag, into a Creative built from its
 * attributes and its Linear, NonLinear, CompanionAds and CreativeExtensions children, each handed
 * to its own sub-parser. The loop stops on the matching end tag and leaves the parser there for
 * the caller. Absent children stay null, and a repeated child replaces the earlier value.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.Creative
import jp.obnotia.sscore.vast.model.CreativeExtensions
import jp.obnotia.sscore.vast.model.Linear
import jp.obnotia.sscore.vast.model.NonLinear
import jp.obnotia.sscore.vast.model.VastCompanionAds
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <Creative> element
 * Handles Linear, NonLinear, CompanionAds and CreativeExtensions children
 */
class CreativeParser(
    private val linearParser: LinearParser = LinearParser(),
    private val nonLinearParser: NonLinearParser = NonLinearParser(),
    private val companionAdsParser: CompanionAdsParser = CompanionAdsParser(),
    private val creativeExtensionsParser: CreativeExtensionsParser = CreativeExtensionsParser()
) : Parser<Creative> {

    override fun parse(parser: XmlPullParser): Creative {
        // Attributes are read before the first next() because XmlPullParser exposes them only
        // while it is on the start tag.
        val creativeId = parser.getStringAttribute("id")
        val sequence = parser.getStringAttribute("sequence")

        var linear: Linear? = null
        var nonLinear: NonLinear? = null
        var companionAds: VastCompanionAds? = null
        var creativeExtensions: CreativeExtensions? = null

        var eventType = parser.next()

        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Creative")) {
            if (eventType == XmlPullParser.START_TAG) {
                // The inner loop advances only if a sub-parser returns below this depth. An
                // unrecognised element leaves the depth unchanged, so the outer loop then walks
                // through its children, and any matching names found there are parsed too.
                val currentDepth = parser.depth
                when (parser.name) {
                    "Linear" -> linear = linearParser.parse(parser)
                    "NonLinear" -> nonLinear = nonLinearParser.parse(parser)
                    "CompanionAds" -> companionAds = companionAdsParser.parse(parser)
                    "CreativeExtensions" -> creativeExtensions = creativeExtensionsParser.parse(parser)
                }

                // Skip to end of current element if not consumed by sub-parser
                while (parser.depth > currentDepth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return Creative(
            creativeId = creativeId,
            sequence = sequence,
            linear = linear,
            nonLinear = nonLinear,
            companionAds = companionAds,
            creativeExtensions = creativeExtensions
        )
    }
}
