package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.Icons
import jp.obnotia.sscore.vast.model.Linear
import jp.obnotia.sscore.vast.model.MediaFile
import jp.obnotia.sscore.vast.model.TrackingEvent
import jp.obnotia.sscore.vast.model.VideoClicks
import org.xmlpull.v1.XmlPullParser

/**
 * A [Parser] for parsing `<Linear>` section of VAST XML document.
 *
 * @property iconsParser The parser for parsing [Icons] section.
 * @property mediaFilesParser The parser for parsing [MediaFile] section.
 * @property videoClicksParser The parser for parsing [VideoClicks] section.
 * @property trackingEventsParser The parser for parsing [TrackingEvents] section.
 */
class LinearParser(
    private val iconsParser: IconsParser = IconsParser(),
    private val mediaFilesParser: MediaFilesParser = MediaFilesParser(),
    private val videoClicksParser: VideoClicksParser = VideoClicksParser(),
    private val trackingEventsParser: TrackingEventsParser = TrackingEventsParser()
): Parser<Linear> {

    /**
     * Parses `<Linear>` section.
     *
     * @param parser The parser for parsing [Linear] section.
     * @return [Linear] parsed from the give [XmlPullParser].
     */
    override fun parse(parser: XmlPullParser): Linear {
        // This is read before parser.next(), while the cursor still sits on the <Linear> start tag
        // that holds the attribute.
        val offset = parser.getStringAttribute("skipoffset")
        var icons: Icons? = null
        val trackingEvents = mutableListOf<TrackingEvent>()
        val mediaFiles = mutableListOf<MediaFile>()
        var clicks: VideoClicks? = null
        // Duration is kept as the raw element text. No time format is parsed here.
        var duration: String? = null

        // The loop walks until </Linear>. Several TrackingEvents or MediaFiles blocks merge into
        // one list. Icons, Duration and VideoClicks keep the last occurrence.
        var eventType = parser.next()
        while (!((eventType == XmlPullParser.END_TAG) && (parser.name == "Linear"))) {
            if (eventType == XmlPullParser.START_TAG) {
                val depth = parser.depth
                when (parser.name) {
                    "Icons" -> {
                        icons = iconsParser.parse(parser)
                    }
                    "TrackingEvents" -> {
                        trackingEvents += trackingEventsParser.parse(parser)
                    }
                    "MediaFiles" -> {
                        mediaFiles += mediaFilesParser.parse(parser)
                    }
                    "Duration" -> {
                        duration = parser.readText("Duration")
                    }
                    "VideoClicks" -> {
                        clicks = videoClicksParser.parse(parser)
                    }
                    else -> { /* Ignore */ }
                }
                // This returns to the handled element's level in case a child parser stopped
                // inside it.
                while (parser.depth > depth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return Linear(
            duration = duration,
            skipoffset = offset,
            trackingEvents = trackingEvents,
            videoClicks = clicks,
            mediaFiles = mediaFiles,
            icons = icons
        )
    }
}
