/*
 * Gathers every Companion child of a CompanionAds element, in document order, into a
 * VastCompanionAds, handing each one to CompanionParser. Other children are not collected, and an
 * empty CompanionAds yields an empty list.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.VastCompanion
import jp.obnotia.sscore.vast.model.VastCompanionAds
import org.xmlpull.v1.XmlPullParser

class CompanionAdsParser(
    private val companionParser: CompanionParser = CompanionParser()
) : Parser<VastCompanionAds> {

    override fun parse(parser: XmlPullParser): VastCompanionAds {
        val companionList = mutableListOf<VastCompanion>()

        var eventType = parser.next()
        while (!(eventType == XmlPullParser.END_TAG && parser.name == "CompanionAds")) {
            if (eventType == XmlPullParser.START_TAG) {
                val depth = parser.depth
                if (parser.name == "Companion") {
                    companionList.add(companionParser.parse(parser))
                }
                // Brings the cursor back to this child's depth if CompanionParser stopped inside
                // it.
                while (parser.depth > depth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return VastCompanionAds(companionList)
    }
}
