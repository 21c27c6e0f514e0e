package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.StaticResource
import org.xmlpull.v1.XmlPullParser

/**
 * A [Parser] for parsing `<StaticResource>` section of VAST XML document.
 */
class StaticResourceParser: Parser<StaticResource> {

    /**
     * Parses `<StaticResource>` section.
     *
     * @param parser The parser for parsing [StaticResource] section.
     * @return [StaticResource] parsed from the give [XmlPullParser].
     */
    override fun parse(parser: XmlPullParser): StaticResource {
        // This is read while the cursor is still on the start tag, because readText moves past it.
        val type = parser.getAttributeOrEmpty("creativeType")
        val uri = parser.readText("StaticResource")
        return StaticResource(
            creativeType = type,
            url = uri
        )
    }
}
