/*
 * Reads the children of an Extension element into an APCExtension, stopping at the closing
 * Extension tag. EndCards go to the injected EndCardsParser and LpUrl is read as text; if either
 * one repeats, the last one wins.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.APCExtension
import jp.obnotia.sscore.vast.model.EndCard
import org.xmlpull.v1.XmlPullParser

class APCExtensionParser(
    private val endCardsParser: EndCardsParser = EndCardsParser()
) : Parser<APCExtension> {

    override fun parse(parser: XmlPullParser): APCExtension {
        // The interface entry point has no service or adnw to give, so both are null in the
        // result.
        return parse(parser, null, null)
    }

    fun parse(parser: XmlPullParser, service: String?, adnw: String?): APCExtension {
        var endCards = listOf<EndCard>()
        var lpUrl: String? = null

        var eventType = parser.next()
        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Extension")) {
            if (eventType == XmlPullParser.START_TAG) {
                val depth = parser.depth
                when (parser.name) {
                    "EndCards" -> endCards = endCardsParser.parse(parser)
                    "LpUrl" -> lpUrl = parser.readText("LpUrl")
                }
                while (parser.depth > depth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return APCExtension(endCards, lpUrl, service, adnw)
    }
}
