/*
 * Collects the Verification entries nested under AdVerifications inside an Extension element,
 * reading until the closing Extension tag. An outer loop finds AdVerifications, and an inner loop
 * walks it to its own end tag, passing each Verification to VerificationParser. Several
 * AdVerifications blocks all add to the same list, in document order.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.AdVerifications
import jp.obnotia.sscore.vast.model.VerificationExtension
import org.xmlpull.v1.XmlPullParser

class AdVerificationsParser(
    private val verificationParser: VerificationParser = VerificationParser()
) : Parser<AdVerifications> {

    override fun parse(parser: XmlPullParser): AdVerifications {
        val verifications = mutableListOf<VerificationExtension>()

        var eventType = parser.next()
        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Extension")) {
            if (eventType == XmlPullParser.START_TAG) {
                val depth = parser.depth
                if (parser.name == "AdVerifications") {
                    eventType = parser.next()
                    // This inner loop ends on the AdVerifications end tag, which sits at the saved
                    // depth, so the depth loop below does nothing after it.
                    while (!(eventType == XmlPullParser.END_TAG && parser.name == "AdVerifications")) {
                        if (eventType == XmlPullParser.START_TAG) {
                            val depth2 = parser.depth
                            if (parser.name == "Verification") {
                                verifications.add(verificationParser.parse(parser))
                            }
                            while (parser.depth > depth2) {
                                parser.next()
                            }
                        }
                        eventType = parser.next()
                    }
                }
                while (parser.depth > depth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        return AdVerifications(verifications)
    }
}
