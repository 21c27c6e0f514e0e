package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.TrackingEvent
import org.xmlpull.v1.XmlPullParser

/**
 * A [Parser] for parsing `<TrackingEvents>` section of VAST XML document.
 *
 * @property trackingEventParser The parser for parsing [TrackingEvent] section.
 */
class TrackingEventsParser(
    private val trackingEventParser: TrackingEventParser = TrackingEventParser()
): Parser<List<TrackingEvent>> {

    /**
     * Parses `<TrackingEvents>` section.
     *
     * @param parser The parser for parsing [TrackingEvents] section.
     * @return [TrackingEvents] parsed from the give [XmlPullParser].
     */
    override fun parse(parser: XmlPullParser): List<TrackingEvent> {
        val trackingEvents = mutableListOf<TrackingEvent>()
        while (true) {
            // Expects the cursor on the <TrackingEvents> start tag and returns on its end tag. An
            // empty block gives an empty list.
            val event = parser.next()
            if ((event == XmlPullParser.END_TAG) && (parser.name == "TrackingEvents")) {
                return trackingEvents
            }
            if (event != XmlPullParser.START_TAG) {
                continue
            }
            val depth = parser.depth
            when (parser.name) {
                "Tracking" -> {
                    val parsed = trackingEventParser.parse(parser)
                    // Null results are left out, so the list can be shorter than the number of
                    // <Tracking> elements.
                    if (parsed != null) {
                        trackingEvents += parsed
                    }
                }
                else -> { /* Ignore */ }
            }
            // This returns to the child's level in case TrackingEventParser stopped inside it.
            while (parser.depth > depth) {
                parser.next()
            }
        }
    }
}
