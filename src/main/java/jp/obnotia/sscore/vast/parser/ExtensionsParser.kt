/*
 * Gathers each <Extension> child of <Extensions> into an Extensions model. Each child goes to
 * ExtensionParser, which returns a specialised result for the AdVerifications and apc types and a
 * bare Extension, built from attributes only, for any other type.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.Extension
import jp.obnotia.sscore.vast.model.Extensions
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for <Extensions> element
 */
class ExtensionsParser(
    private val extensionParser: ExtensionParser = ExtensionParser()
) : Parser<Extensions> {

    override fun parse(parser: XmlPullParser): Extensions {
        val extensions = mutableListOf<Extension>()

        var eventType = parser.next()

        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Extensions")) {
            if (eventType == XmlPullParser.START_TAG) {
                val currentDepth = parser.depth
                when (parser.name) {
                    "Extension" -> extensions.add(extensionParser.parse(parser))
                }

                // Skip to end of current element if not consumed by sub-parser
                while (parser.depth > currentDepth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        // An Extensions element with no Extension children yields an empty list rather than null.
        return Extensions(extensions = extensions)
    }
}
