/*
 * Builds an Ad from an Ad element. The id and sequence come from its attributes. The loop then
 * walks forward to the closing Ad tag and hands the Wrapper and InLine children to their own
 * parsers. Either, both or neither may be present, and a repeated one replaces the earlier one.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.Ad
import jp.obnotia.sscore.vast.model.InLine
import jp.obnotia.sscore.vast.model.Wrapper
import org.xmlpull.v1.XmlPullParser

class AdParser(
    private val inLineParser: InLineParser = InLineParser(),
    private val wrapperParser: WrapperParser = WrapperParser()
) : Parser<Ad> {

    override fun parse(parser: XmlPullParser): Ad {
        val id = parser.getStringAttribute("id")
        val sequence = parser.getIntAttribute("sequence")

        var wrapper: Wrapper? = null
        var inLine: InLine? = null

        var eventType = parser.next()
        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Ad")) {
            if (eventType == XmlPullParser.START_TAG) {
                val depth = parser.depth
                when (parser.name) {
                    "Wrapper" -> wrapper = wrapperParser.parse(parser)
                    "InLine" -> inLine = inLineParser.parse(parser)
                }
                // Runs only when a child parser returned before its own end tag, and moves the
                // cursor back up to this level.
                while (parser.depth > depth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return Ad(
            adId = id,
            sequence = sequence,
            wrapper = wrapper,
            inline = inLine
        )
    }
}
