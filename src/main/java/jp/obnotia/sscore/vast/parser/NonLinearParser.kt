/*
 * Builds a NonLinear from a <NonLinear> element. Attributes are read from the start tag first.
 * Child elements are then walked until the matching </NonLinear> end tag, and unknown children are
 * skipped together with everything inside them.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.NonLinear
import jp.obnotia.sscore.vast.model.StaticResource
import org.xmlpull.v1.XmlPullParser

/**
 * A [Parser] for parsing `<NonLinear>` section of VAST XML document.
 *
 * @property staticResourceParser The parser for parsing [StaticResource] section.
 */
class NonLinearParser(
    private val staticResourceParser: StaticResourceParser = StaticResourceParser()
): Parser<NonLinear> {

    /**
     * Parses `<NonLinear>` section.
     *
     * @param parser The parser for parsing [NonLinear] section.
     * @return [NonLinear] parsed from the give [XmlPullParser].
     */
    override fun parse(parser: XmlPullParser): NonLinear {
        // Size and duration attributes stay as raw attribute text, or null when absent.
        val width = parser.getStringAttribute("width")
        val height = parser.getStringAttribute("height")
        val expandedWidth = parser.getStringAttribute("expandedWidth")
        val expandedHeight = parser.getStringAttribute("expandedHeight")
        val scalable = parser.parseBooleanAttribute("scalable")
        val maintainAspectRatio = parser.parseBooleanAttribute("maintainAspectRatio")
        val minSuggestedDuration = parser.getStringAttribute("minSuggestedDuration")
        val apiFramework = parser.getStringAttribute("apiFramework")

        // If a child element repeats, each of these vars is overwritten, so the last occurrence
        // wins.
        var html: String? = null
        var iframe: String? = null
        var clickThrough: String? = null
        val clickTrackings = mutableListOf<String>()
        var resource: StaticResource? = null

        var eventType = parser.next()
        // Only a </NonLinear> end tag stops the loop; end tags with other names keep it running.
        while (!((eventType == XmlPullParser.END_TAG) && (parser.name == "NonLinear"))) {
            if (eventType == XmlPullParser.START_TAG) {
                // The child's start-tag depth, so the skip loop can return to this level whatever
                // the branch consumed.
                val depth = parser.depth
                when (parser.name) {
                    "HTMLResource" -> {
                        html = parser.readText("HTMLResource")
                    }
                    "IFrameResource" -> {
                        iframe = parser.readText("IFrameResource")
                    }
                    "StaticResource" -> {
                        resource = staticResourceParser.parse(parser)
                    }
                    "NonLinearClickThrough" -> {
                        clickThrough = parser.readText("NonLinearClickThrough")
                    }
                    "NonLinearClickTracking" -> {
                        // Each tracking URL is appended, so two <NonLinearClickTracking> tags give
                        // a list of two.
                        clickTrackings += parser.readText("NonLinearClickTracking")
                    }
                    else -> { /* Ignore */ }
                }
                // Advances past unread descendants until depth drops back to the child's level,
                // which is reached at its end tag. For example, an ignored element at depth 5 with
                // a child at depth 6 is skipped until its end tag at depth 5.
                while (parser.depth > depth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }
        return NonLinear(
            width = width,
            height = height,
            expandedWidth = expandedWidth,
            expandedHeight = expandedHeight,
            scalable = scalable,
            maintainAspectRatio = maintainAspectRatio,
            minSuggestedDuration = minSuggestedDuration,
            apiFramework = apiFramework,
            staticResource = resource,
            iFrameResource = iframe,
            htmlResource = html,
            nonLinearClickThrough = clickThrough,
            nonLinearClickTracking = clickTrackings
        )
    }
}
