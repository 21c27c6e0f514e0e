/*
 * Builds a VerificationExtension from one Verification element, starting at its start tag and
 * ending at its end tag. The vendor comes from an attribute, and the JavaScriptResource and
 * TrackingEvents children go to their own parsers. VerificationParameters is read as trimmed text,
 * and other children are passed over.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.JavaScriptResource
import jp.obnotia.sscore.vast.model.TrackingEvent
import jp.obnotia.sscore.vast.model.VerificationExtension
import org.xmlpull.v1.XmlPullParser

class VerificationParser(
    private val javaScriptResourceParser: JavaScriptResourceParser = JavaScriptResourceParser(),
    private val trackingEventsParser: TrackingEventsParser = TrackingEventsParser()
) : Parser<VerificationExtension> {
    /**
     * Fields whose child element is absent stay null, and the tracking list stays empty; if a
     * child repeats, the last one wins.
     */
    override fun parse(parser: XmlPullParser): VerificationExtension {
        var eventType: Int
        var vendor: String? = null
        var javaScriptResource: JavaScriptResource? = null
        var trackingEvents: List<TrackingEvent> = emptyList()
        var verificationParameters: String? = null
        // Null when the vendor attribute is absent, so the result can carry a null vendor.
        vendor = parser.getStringAttribute(ATTR_VENDOR)

        while (parser.next().also { eventType = it } != XmlPullParser.END_TAG ||
            parser.name != NODE_VERIFICATION
        ) {
            if (eventType != XmlPullParser.START_TAG) {
                continue
            }

            val depth = parser.depth
            when (parser.name) {
                NODE_JAVASCRIPT_RESOURCE -> {
                    javaScriptResource =
                        javaScriptResourceParser.parse(parser)
                }
                NODE_TRACKING_EVENTS -> {
                    // Replaced rather than appended: with two TrackingEvents blocks only the
                    // second block's events are kept.
                    trackingEvents = trackingEventsParser.parse(parser)
                }
                NODE_VERIFICATION_PARAMETERS -> {
                    // Text and CDATA inside the element are joined and trimmed, so the returned
                    // text carries no surrounding whitespace.
                    verificationParameters = parser.readText(NODE_VERIFICATION_PARAMETERS)
                }
            }

            // This loop only runs if a child parser returned while still inside a descendant; it
            // advances until the parser is back at the child's own depth.
            while (parser.depth > depth) {
                parser.next()
            }
        }

        return VerificationExtension(
            vendor = vendor,
            javaScriptResource = javaScriptResource,
            trackings = trackingEvents,
            verificationParameters = verificationParameters
        )
    }

    companion object {
        const val NODE_VERIFICATION = "Verification"
        const val NODE_JAVASCRIPT_RESOURCE = "JavaScriptResource"
        const val NODE_VERIFICATION_PARAMETERS = "VerificationParameters"
        const val NODE_TRACKING_EVENTS = "TrackingEvents"

        const val ATTR_VENDOR = "vendor"
    }
}
