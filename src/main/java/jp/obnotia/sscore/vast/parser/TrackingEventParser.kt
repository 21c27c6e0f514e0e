package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.TrackingEvent
import org.xmlpull.v1.XmlPullParser

/**
 * A [Parser] for parsing `<Tracking>` section of VAST XML document.
 */
class TrackingEventParser: Parser<TrackingEvent?> {

    /**
     * Parses `<Tracking>` section.
     *
     * @param parser The parser for parsing [TrackingEvent] section.
     * @return [TrackingEvent] parsed from the give [XmlPullParser].
     */
    override fun parse(parser: XmlPullParser): TrackingEvent? {
        val event = parser.getStringAttribute("event")
        val uri = parser.readText("Tracking")
        // The result is null when the event attribute is missing or the text is empty.
        // TrackingEventsParser drops such entries.
        return if ((event != null) && (uri.isNotEmpty())) {
            TrackingEvent(
                event = event,
                url = uri
            )
        } else {
            null
        }
    }
}
