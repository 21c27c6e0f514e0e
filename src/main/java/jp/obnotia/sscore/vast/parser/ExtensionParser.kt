package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.Extension
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <Extension> element
 * Delegates to specialized parsers for known extension types
 */
class ExtensionParser(
    private val adVerificationsParser: AdVerificationsParser = AdVerificationsParser(),
    private val apcExtensionParser: APCExtensionParser = APCExtensionParser()
) : Parser<Extension> {

    override fun parse(parser: XmlPullParser): Extension {
        // All three attributes are read before any delegate moves the parser off the start tag.
        val type = parser.getStringAttribute("type")
        val service = parser.getStringAttribute("service")
        val adnw = parser.getStringAttribute("adnw")

        // Delegate to specialized parsers for known extension types
        return when {
            // Type matching ignores case. Only the apc parser receives service and adnw. For
            // unknown types the parser stays on the start tag, and the caller's loop walks the
            // content.
            type.equals("AdVerifications", ignoreCase = true) -> {
                adVerificationsParser.parse(parser)
            }
            type.equals("apc", ignoreCase = true) -> {
                apcExtensionParser.parse(parser, service, adnw)
            }
            else -> {
                // For unknown types, create generic Extension without parsing content
                Extension(
                    type = type,
                    service = service,
                    adnw = adnw
                )
            }
        }
    }
}
