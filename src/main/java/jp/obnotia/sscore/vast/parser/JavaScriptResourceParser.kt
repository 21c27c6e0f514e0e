package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.JavaScriptResource
import org.xmlpull.v1.XmlPullParser

/**
 * A [Parser] for parsing `<JavaScriptResource>` section of VAST XML document.
 */
class JavaScriptResourceParser: Parser<JavaScriptResource> {

    /**
     * Parses `<JavaScriptResource>` section.
     *
     * @param parser The parser for parsing [JavaScriptResource] section.
     * @return [JavaScriptResource] parsed from the give [XmlPullParser].
     */
    override fun parse(parser: XmlPullParser): JavaScriptResource {
        // Attributes can only be read while the cursor is on the start tag, so they come before
        // readText.
        val apiFramework = parser.getStringAttribute("apiFramework")
        // A missing attribute gives false. toBoolean() is true only for "true", in any case.
        val browserOptional = parser.getStringAttribute("browserOptional")?.toBoolean() ?: false
        val uri = parser.readText("JavaScriptResource")
        return JavaScriptResource(
            url = uri,
            apiFramework = apiFramework,
            browserOptional = browserOptional
        )
    }
}
