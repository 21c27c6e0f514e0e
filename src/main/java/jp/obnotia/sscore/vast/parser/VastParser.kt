/*
 * Reads a VAST document from a stream into a Vast model holding the root's version and every Ad
 * found under it. The stream entry point finds the first element, requires it to be VAST, and
 * hands the positioned parser to the tree parser, which delegates each Ad element to AdParser.
 */
package jp.obnotia.sscore.vast.parser

import android.util.Xml
import java.io.InputStream
import jp.obnotia.sscore.vast.VastParserException
import jp.obnotia.sscore.vast.model.Ad
import jp.obnotia.sscore.vast.model.Vast
import org.xmlpull.v1.XmlPullParser

public class VastParser(
    private val adParser: AdParser = AdParser()
) : Parser<Vast> {
    /**
     * Any exception, including the missing-root one and any thrown by nested parsers, becomes a
     * failed Result rather than propagating.
     */
    public fun parse(inputStream: InputStream): Result<Vast> = runCatching {
        val pullParser = Xml.newPullParser().apply {
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            // A null encoding makes the pull parser detect the encoding from the stream itself.
            setInput(inputStream, null)
        }
        // Skip ahead to the first start tag or the end of the document
        var eventType: Int = pullParser.eventType
        while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT) {
            eventType = pullParser.next()
        }
        // An empty document or a root with another name, such as "VVAST", both end here as
        // noVastFound.
        if (eventType == XmlPullParser.END_DOCUMENT || pullParser.name != NODE_VAST) {
            throw VastParserException.noVastFound()
        }
        parse(pullParser)
    }

    /**
     * The parser must sit on the VAST start tag; on return it sits on the matching end tag, and a
     * missing version attribute gives an empty string.
     */
    override fun parse(parser: XmlPullParser): Vast {
        val version = parser.getAttributeOrEmpty(ATTR_VERSION)
        var eventType: Int
        val ads = mutableListOf<Ad>()
        while (parser.next().also { eventType = it } != XmlPullParser.END_TAG || parser.name != NODE_VAST) {
            if (eventType != XmlPullParser.START_TAG) {
                continue
            }
            val depth = parser.depth
            when (parser.name) {
                NODE_AD -> ads.add(adParser.parse(parser))
            }
            // At a start tag the depth equals the recorded one, so this only advances when a
            // delegated parser stopped inside a descendant; other elements are not skipped, and
            // their children pass through the same loop.
            while (parser.getDepth() > depth) {
                parser.next()
            }
        }
        return Vast(version, ads)
    }

    private companion object {
        const val NODE_VAST = "VAST"
        const val NODE_AD = "Ad"

        const val ATTR_VERSION = "version"
    }
}
